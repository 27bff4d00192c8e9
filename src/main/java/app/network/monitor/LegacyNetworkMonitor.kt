/*
 * Feeds ActivityObserverHub from the CONNECTIVITY_ACTION broadcast. Each delivery ignores the
 * intent and rereads the active network's connected flag.
 */
package app.network.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.network.ActivityObserverHub

/**
 * Network watch through the connectivity broadcast, for releases before API 24.
 */
class LegacyNetworkMonitor(private val context: Context, private val manager: ConnectivityManager) :
    ActivityObserverHub() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With no active network, the state posted is false.
            post(NetworkState.ActiveObserverEvent(manager.activeNetworkInfo?.isConnected == true))
        }
    }

    override fun startWatching() {
        // The sticky broadcast delivers the current state on registering.
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun stopWatching() {
        // Runs when the last observer leaves. unregisterReceiver throws IllegalArgumentException
        // if the receiver is not registered.
        context.unregisterReceiver(receiver)
    }
}
