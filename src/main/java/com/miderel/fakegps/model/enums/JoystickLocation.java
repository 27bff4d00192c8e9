/*
 * Lists the nine screen placements in the order of their saved index, so reordering the constants
 * would change which placement a stored number selects.
 */
package com.miderel.fakegps.model.enums;

/**
 * Screen place of the joystick overlay below API 24, stored as an index.
 */
public enum JoystickLocation {
    CENTER, TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;

    /**
     * An index out of range gives CENTER.
     */
    public static JoystickLocation fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : CENTER;
    }
}
