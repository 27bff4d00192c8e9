/*
 * A new type must go at the end, or saved routes change move type.
 */
package model;

/**
 * How a route is travelled. route_path.moving_type stores the ordinal, so the order is fixed.
 */
public enum MoveType {
    WALKING,
    CYCLING,
    DRIVING
}
