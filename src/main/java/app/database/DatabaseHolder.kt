/*
 * A mutable box; reading value before it is set throws UninitializedPropertyAccessException.
 */
package app.database

/**
 * Holds one DAO for a seeding coroutine; the caller sets value before the coroutine starts.
 */
class DatabaseHolder<T : Any> {
    lateinit var value: T
}
