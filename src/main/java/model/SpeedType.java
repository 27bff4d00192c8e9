/*
 * A new speed must go at the end, or stored joystick speeds shift meaning.
 */
package model;

/**
 * The joystick's speed. joystick_location.speed_type stores the ordinal (see Converters), so the
 * order is fixed.
 */
public enum SpeedType {
    WALKING,
    CYCLING,
    DRIVING,
    FLYING
}
