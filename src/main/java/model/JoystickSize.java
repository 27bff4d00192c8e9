/*
 * A new size must go at the end, or stored sizes change meaning.
 */
package model;

/**
 * The joystick's size on screen. joystick_location.joystick_size stores the ordinal (see
 * Converters), so the order is fixed.
 */
public enum JoystickSize {
    SMALL,
    MEDIUM,
    LARGE
}
