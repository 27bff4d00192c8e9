/*
 * Feeds ActivityObserverHub from the default-network callback. onAvailable posts true and onLost
 * posts false, and the active network is checked once when watching starts.
 */
package app.network.monitor

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import app.network.ActivityObserverHub

/**
 * Network watch through the default-network callback (API 24 and later).
 */
@RequiresApi(Build.VERSION_CODES.N)
class NetworkCallbackMonitor(private val manager: ConnectivityManager) : ActivityObserverHub() {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            post(NetworkState.ActiveObserverEvent(true))
        }

        override fun onLost(network: Network) {
            post(NetworkState.ActiveObserverEvent(false))
        }
    }

    override fun startWatching() {
        // The callback reports changes only, so the state at start is read here.
        post(NetworkState.ActiveObserverEvent(manager.activeNetworkInfo?.isConnected == true))
        // The callback is registered after the first post, so any callback that arrives at once
        // can only replace that post with a later state.
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun stopWatching() {
        manager.unregisterNetworkCallback(callback)
    }
}
