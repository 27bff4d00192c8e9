/*
 * AppPrefs restores a saved mode by its name, so renaming a constant breaks saved modes.
 */
package model;

/**
 * The three modes. The mode-description dialog depends on this order: fixed, route, joystick.
 */
public enum FakeGpsMode {
    FIXED,
    ROUTE,
    JOYSTICK
}
