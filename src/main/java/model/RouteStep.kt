/*
 * Both the move type continue handler and the not-found start over handler set CHOOSE_ORIGIN, the
 * second step.
 */
package model

/**
 * The steps of adding a route on the map, in order: pick the move type, the origin and the
 * destination, then find the route and save it.
 */
enum class RouteStep {
    CHOOSE_MOVE_MODE,
    CHOOSE_ORIGIN,
    CHOOSE_DESTINATION,
    FIND_ROUTE,
    SAVE_ROUTE
}
