/*
 * Builds Handlers whose messages can be marked asynchronous. When the object is first used, it
 * also wraps one such Handler on the main looper as a coroutine dispatcher, and if any step of
 * that throws, mainDispatcher stays null.
 */
package app.ui.base

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    private val mainDispatcher = try {
        val mainLooper = Looper.getMainLooper()
        val handler = createHandler(mainLooper, true)
        handler.asCoroutineDispatcher()
    } catch (e: Throwable) {
        null
    }
    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // API 28 and newer reach Handler.createAsync by reflection, and failures on this path
            // propagate to the caller. Older releases try the hidden three-argument constructor
            // with async set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }

            }
        } else {
            Handler(looper)
        }
    }

}
