/*
 * values() returns these in this declared order, DEFAULT first.
 */
package model;

/**
 * Map type picked in the map type dialog.
 */
public enum MapType {
    DEFAULT, SATELLITE, TERRAIN
}
