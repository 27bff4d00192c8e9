/*
 * Adapts a Kotlin function to a LiveData Observer. Each value, null included, is passed on, and
 * the function's result is ignored.
 */
package app.fixedlocation

import androidx.lifecycle.Observer

/**
 * Observer that hands each value on to a one-argument function. kind tells the callers' observers
 * apart and changes nothing.
 */
class FunctionObserver(private val function: (Any?) -> Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
