/*
 * Base for the network monitors. Subclasses supply startWatching and stopWatching and report
 * through post, which stores the last state and notifies every observer.
 */
package app.network

/**
 * Watches the network for the screens that show a map. An added observer hears the current state at
 * once and then every change; the watch runs only while at least one observer is added.
 */
abstract class ActivityObserverHub {

    interface ActivityObserver {
        fun onNetworkStateChanged(state: NetworkState)
    }

    sealed class NetworkState {
        /**
         * isActive is true while a network is connected.
         */
        data class ActiveObserverEvent(val isActive: Boolean) : NetworkState()
    }

    private val observers = mutableListOf<ActivityObserver>()
    private var state: NetworkState? = null

    fun addObserver(observer: ActivityObserver) {
        // Watching starts before the add. A state that startWatching posts at once is stored, then
        // reaches this first observer through the replay below.
        if (observers.isEmpty()) startWatching()
        if (!observers.contains(observer)) observers.add(observer)
        state?.let { observer.onNetworkStateChanged(it) }
    }

    fun removeObserver(observer: ActivityObserver) {
        observers.remove(observer)
        if (observers.isEmpty()) stopWatching()
    }

    protected fun post(newState: NetworkState) {
        state = newState
        // A copy of the list is iterated, so an observer may remove itself during the callback.
        observers.toList().forEach { it.onNetworkStateChanged(newState) }
    }

    protected abstract fun startWatching()

    protected abstract fun stopWatching()
}
