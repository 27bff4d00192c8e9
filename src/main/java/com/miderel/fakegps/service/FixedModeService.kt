/*
 * Runs a foreground service that reads the selected fixed location from the database, shows an
 * ongoing notification with a stop action, registers GPS and NETWORK test providers and then feeds
 * both the same coordinates in an endless loop. onCreate reads the push interval from preferences.
 * onStartCommand launches the whole setup as one coroutine in serviceScope. onDestroy cancels that
 * scope, removes both providers and drops the notification. The static isRunning flag and the
 * ServiceStateEvent posts on the EventBus let other code see when the service starts and stops.
 */
package com.miderel.fakegps.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.ui.MainActivity
import settings.AppPreferences
import app.location2.FixedLocation
import app.event.ServiceStateEvent
import logging.Logger
import app.location3.UiHelper.createNotificationChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Foreground service that keeps pushing one fixed location to the GPS and NETWORK test providers.
 */
class FixedModeService : Service() {
    /**
     * Returned from onBind. LocalBinder adds nothing to Binder, so a bound client gets a handle
     * but no methods on the service.
     */
    private val binder = LocalBinder()
    /**
     * Assigned only inside the start coroutine, so it is unset until the first onStartCommand has
     * run that far. onDestroy's uses sit in try blocks that catch the resulting exception.
     */
    private lateinit var locationManager: LocationManager

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Parent of every coroutine in serviceScope, so cancelling the scope in onDestroy also cancels
     * the update loop.
     */
    private val job = Job()
    /**
     * The Main dispatcher means the notification and startForeground calls run on the main thread.
     * The database read and the loop switch dispatchers explicitly.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + job)
    private lateinit var fixedLocation: FixedLocation
    private var updateJob: Job? = null
    /**
     * The number of milliseconds passed to delay between pushes. onCreate replaces the initial
     * value with the preference or its resource default.
     */
    private var interval: Int = 90

    companion object {
        @JvmField var isRunning = false

        /**
         * Lives in the companion, so it needs the service passed in to reach fixedLocation and the
         * preferences. fixedLocation must already be loaded, or the lateinit read throws.
         */
        private fun applyFixedLocation(service: FixedModeService, location: Location) {
            // make accuracy always really close to 0
            location.accuracy = 1f
            // set bearing to be 0
            location.bearing = 0f
            location.latitude = service.fixedLocation.latitude
            location.longitude = service.fixedLocation.longitude
            val prefs = AppPreferences.getInstance(service)
            // Altitude is written only when the preference is on, which matches the
            // supportsAltitude flag given to addTestProvider.
            if (prefs.isFixedUseAltitude) {
                location.altitude = prefs.preferences.getInt(prefs.appContext.getString(R.string.key_fixed_altitude), prefs.appContext.resources.getInteger(R.integer.pref_fixed_altitude_default)).toDouble()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val prefs = AppPreferences.getInstance(this)
        interval = prefs.preferences.getInt(prefs.appContext.getString(R.string.key_fixed_interval), prefs.appContext.resources.getInteger(R.integer.pref_fixed_interval_default))

    }

    override fun onDestroy() {
        try {
            // Cancelling the scope stops the running update loop at its next delay.
            serviceScope.cancel()
        } catch (ise: IllegalStateException) {
            Logger.e("FixedModeService: Error in canceling FixedService serviceScope when service ends: ${ise.message}")
        }

        // Each provider is removed in its own try, so a failure with GPS still lets NETWORK be
        // cleaned up.
        try {
            locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false)
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            Logger.e("FixedModeService: Error in removing GPS test provider when fixed service ends: ${ex.message}")
        }
        try {
            locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
            locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            Logger.e("FixedModeService: Error in removing NETWORK test provider when fixed service ends: ${ex.message}")
        }
        // Set service state
        isRunning = false
        // Post message to eventBus
        EventBus.getDefault().post(ServiceStateEvent(2))

        // Uses the same id that was passed to startForeground, so this removes the service's
        // notification. Errors in this block are ignored.
        try {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(9821)
            stopForeground(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Every start runs the same setup, including a START_STICKY restart with a null intent. The
     * intent is never read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true

        EventBus.getDefault().post(ServiceStateEvent(1))
        // A new start replaces the running update loop instead of adding a second one.
        updateJob?.cancel()
        // The steps run in order. fixedLocation must exist before the notification text and
        // applyFixedLocation use it, and the providers must be added before the loop sets their
        // locations.
        updateJob = serviceScope.launch {
            // Load the selected fixed location from the database
            fixedLocation = withContext(Dispatchers.IO) {
                FakeGpsDatabase.getInstance(this@FixedModeService).getFixedLocationDao().getSelected()
            }

            val channelId = createNotificationChannel(
                this@FixedModeService,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_NONE,
                false,
                getString(R.string.notification_channel_fixed_name), getString(R.string.notification_channel_fixed_description)
            )


            // Broadcasts to ForceStopServiceReceiver with an extra that names fixed mode.
            // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 1 and refreshes its
            // extras.
            val pendingIntentCancel = PendingIntent.getBroadcast(this@FixedModeService, 1, Intent(
                this@FixedModeService,
                ForceStopServiceReceiver::class.java
            ).apply { this.putExtra("com.miderel.fakegps.action", "com.miderel.fakegps.fixed_mode") }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


            val contentIntent = Intent(this@FixedModeService, MainActivity::class.java)
            //This value is to activate the proper fragment when this activity will be opened via this service's notification
            contentIntent.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION")
            // Builds the parent stack, so opening MainActivity from the notification gives normal
            // back navigation.
            val stackBuilder = TaskStackBuilder.create(this@FixedModeService)
            stackBuilder.addNextIntentWithParentStack(contentIntent)
            val pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


            val fixedNotification = NotificationCompat.Builder(this@FixedModeService, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_nav_fixed)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentTitle(getString(R.string.title_fixed))
                .setContentText(getString(R.string.fixed_service_notif_small_text))
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText("${getString(R.string.fixed_service_notif_big_text)}\n${fixedLocation.address} "))
                .addAction(0, getString(R.string.btn_stop), pendingIntentCancel).build()
            // The id here is the one onDestroy cancels.
            startForeground(9821, fixedNotification)


            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // Clear leftover test providers before adding them again
            try {
                // Removal fails when no provider of that name exists yet, so failures here are
                // logged only as warnings.
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                Logger.w("FixedModeService: Issue (not error) in removing GPS test provider in fixed service start: ${ex.message}")
            }
            try {
                locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
                Logger.w("FixedModeService: Issue (not error) in removing NETWORK test provider in fixed service start: ${ex.message}")
            }

            val useAltitude = AppPreferences.getInstance(this@FixedModeService).isFixedUseAltitude
            try {
                // The booleans after the name are: needs network, satellite, cell, monetary cost,
                // then altitude, speed and bearing support. Only altitude follows the preference.
                locationManager.addTestProvider(
                    LocationManager.GPS_PROVIDER,
                    false,
                    false,
                    false,
                    false,
                    useAltitude,
                    false,
                    false,
                    Criteria.POWER_LOW,
                    Criteria.ACCURACY_FINE
                )
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true)
            } catch (ille: Exception) {
                Logger.e("FixedModeService: Adding gps provider: ${ille.message}")
            }
            try {
                locationManager.addTestProvider(
                    LocationManager.NETWORK_PROVIDER,
                    false,
                    false,
                    false,
                    false,
                    useAltitude,
                    false,
                    false,
                    Criteria.POWER_LOW,
                    Criteria.ACCURACY_FINE
                )
                locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            } catch (ille: Exception) {
                Logger.e("FixedModeService: Adding network provider: ${ille.message}")
            }


            // Each Location is built once and reused by the loop, so the coordinates and altitude
            // come from the state at start. A later preference change takes effect only on the
            // next start.
            val locationGPS = Location(LocationManager.GPS_PROVIDER)

            val locationNetwork = Location(LocationManager.NETWORK_PROVIDER)

            // populates only basic values
            applyFixedLocation(this@FixedModeService, locationGPS)
            applyFixedLocation(this@FixedModeService, locationNetwork)

            withContext(Dispatchers.Default) {
                // Set location updates to given interval until service ends
                while (true) {
                    //stuff that will be different
                    val currentTime = System.currentTimeMillis()
                    // setTestProviderLocation rejects a Location without time and elapsed-realtime
                    // nanos. Both are refreshed on each pass, and accuracy was set earlier by
                    // applyFixedLocation.
                    val currentNanos = SystemClock.elapsedRealtimeNanos()
                    locationNetwork.time = currentTime
                    locationNetwork.elapsedRealtimeNanos = currentNanos
                    locationGPS.time = currentTime
                    locationGPS.elapsedRealtimeNanos = currentNanos

                    // set location of service
                    try {
                        // Each provider is pushed in its own try, so one failing does not stop the
                        // other or end the loop.
                        locationManager.setTestProviderLocation(LocationManager.NETWORK_PROVIDER, locationNetwork)
                    } catch (ex: Exception) {
                        Logger.e("FixedModeService: Error in setting NETWORK test provider in fixed service: ${ex.message}")
                    }
                    try {
                        locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, locationGPS)
                    } catch (ex: Exception) {
                        Logger.e("FixedModeService: Error in setting GPS test provider in fixed service: ${ex.message}")
                    }
                    // delay is where cancellation takes effect. For example, an interval of 500
                    // gives both providers a new fix about twice a second, plus the time the two
                    // calls take.
                    delay(interval.toLong())
                }
            }


        }


        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again.
        return START_STICKY
    }

}
