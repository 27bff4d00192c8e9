/*
 * Base activity for map screens that tracks connectivity and offers a map-type chooser. The
 * activity adds itself to observerHub in onStart and removes itself in onStop, so it is an
 * observer only while started, and the hub is created lazily on the first onStart.
 * createMapTypeDialog inflates a bound layout whose ViewModel is scoped to this activity, and
 * onDestroy dismisses whatever dialog holds.
 */
package app.ui.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ItemActionBaseBinding
import model.MapType
import app.mapui.MapTypeViewModel
import app.network.ActivityObserverHub
import app.network.monitor.LegacyNetworkMonitor
import app.network.monitor.NetworkCallbackMonitor
import com.miderel.fakegps.R
import com.google.android.gms.maps.GoogleMap

abstract class BaseMapActivity : AppCompatActivity(), ActivityObserverHub.ActivityObserver {

    var dialogShown = false
    var dialog: AlertDialog? = null

    // Picks the connectivity monitor that the running platform supports
    val observerHub: ActivityObserverHub by lazy {
        val context: Context = this
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkCallbackMonitor(manager)
        } else {
            LegacyNetworkMonitor(context, manager)
        }
    }


    /**
     * Only an ActiveObserverEvent carries a flag. Any other NetworkState counts as disconnected.
     */
    fun isNetworkConnected(state: ActivityObserverHub.NetworkState): Boolean {
        return when (state) {
            is ActivityObserverHub.NetworkState.ActiveObserverEvent -> state.isActive
            else -> false
        }
    }

    fun createMapTypeDialog(map: GoogleMap?): AlertDialog {

        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle)

        val dialogBinding: ItemActionBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(builder.context),
            R.layout.dialog_choose_map_type,
            null,
            false
        )

        val dialogModel = ViewModelProvider(this)[MapTypeViewModel::class.java]

        dialogBinding.apply {
            viewModel = dialogModel
            lifecycleOwner = this@BaseMapActivity
            // Both handlers dismiss through the dialog field, not the instance returned below, so
            // they close it only after the caller stores that instance in dialog.
            positiveButton.setOnClickListener { dialog?.dismiss() }
            negativeButton.setOnClickListener {
                // Applies the choice: SATELLITE becomes MAP_TYPE_HYBRID, TERRAIN stays terrain,
                // and any other value, including null, gives MAP_TYPE_NORMAL. A null map skips the
                // assignment.
                map?.mapType =
                    when (dialogModel.selectedMapType.value) {
                        MapType.SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
                        MapType.TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
                        else -> GoogleMap.MAP_TYPE_NORMAL
                    }
                dialog?.dismiss()
            }
        }

        builder.setView(dialogBinding.root)
        return builder.setCancelable(true).create()
    }

    override fun onDestroy() {
        try {
            // Exceptions from dismissing are swallowed so that super.onDestroy still runs.
            dialog?.dismiss()
        } catch (_: Exception) {

        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        observerHub.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        observerHub.removeObserver(this)
    }
}
