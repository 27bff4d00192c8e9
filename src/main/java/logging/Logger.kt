/*
 * Each method passes the message unchanged to Timber at debug, warning, error or wtf level;
 * nothing appears unless a Timber tree is planted.
 */
package logging

import timber.log.Timber

/**
 * The app's one logging helper; every message goes to Timber.
 */
object Logger {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun w(message: String) = Timber.w(message)

    @JvmStatic
    fun e(message: String) = Timber.e(message)

    @JvmStatic
    fun wtf(message: String) = Timber.wtf(message)
}
