/*
 * Feeds one fixed position to both the GPS and network test providers while running as a
 * foreground service. onStartCommand reads the position, address, update interval and altitude
 * from AdsInitializer, then calls startFakeLocation. That method registers and enables both test
 * providers, starts a LocationTask that rewrites their fixes every updateInterval milliseconds,
 * and posts an ongoing notification with a stop action. locationManager, updateInterval and
 * altitude are static so the static nested task can read them. onDestroy cancels the task, tears
 * down both providers and removes the notification.
 */
package com.miderel.fakegps.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sensor.shake.ShakeDetector;
import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.AdsInitializer;
import com.miderel.fakegps.model.SavedLocation;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.model.event.ServiceStateEvent;
import com.miderel.fakegps.receiver.StopReceiver;
import com.miderel.fakegps.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class FixedLocationService extends Service implements LocationListener, ShakeDetector.ShakeListener {
    /**
     * Sleep time in milliseconds, read by the task on each loop and overwritten on every
     * onStartCommand.
     */
    private static int updateInterval = 50;
    /**
     * Applied to both providers' fixes on each loop, and replaced on each onStartCommand.
     */
    private static double altitude = 1.0;
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Assigned in onStartCommand before startFakeLocation uses it, so startFakeLocation must not
     * run before onStartCommand.
     */
    private static LocationManager locationManager;
    private final IBinder binder = new LocalBinder();
    /**
     * Kept so that a restart or onDestroy can cancel the looping task; it is null before the first
     * start and after destroy.
     */
    private LocationTask locationTask = null;
    private ShakeDetector shakeDetector;

    public FixedLocationService() {
    }

    /**
     * Needs latitude, longitude, address and locationManager already set by onStartCommand. The
     * test-provider calls throw SecurityException when the app is not allowed to mock locations,
     * and onStartCommand catches that and stops the service.
     */
    public void startFakeLocation() {

        // Of the capability flags, only altitude support is declared true, since altitude is the
        // only extra field the task sets on each fix.
        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, false, false, 0, 5);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.addTestProvider(LocationManager.NETWORK_PROVIDER, false, false, false, false, true, false, false, 0, 5);
        locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        try {
            // The AsyncTask takes String parameters, so the coordinates travel as text and
            // doInBackground parses them back with Double.valueOf.
            String[] coordinatesStrArr = new String[]{String.valueOf(latitude), String.valueOf(longitude)};
            // The task loops until it is cancelled, so a new start cancels the running one before
            // it replaces it.
            if (locationTask != null) locationTask.cancel(true);
            locationTask = new LocationTask();
            locationTask.execute(coordinatesStrArr);
        } catch (Exception e) {
            // A failed task start is only logged; the notification is still posted and the service
            // keeps running.
            Log.e("start asyncTask", e.toString());
        }

        // Tapping the notification reopens MainActivity with frg_mode set to fixed, and CLEAR_TOP
        // with SINGLE_TOP reuse an existing instance instead of stacking a new one.
        Intent stopIntent = new Intent(this, MainActivity.class);
        stopIntent.putExtra("frg_mode", "fixed");
        stopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with request code 0 but replaces its
        // extras with these.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Multi-line text showing the mode, address, latitude and longitude as they were at start.
        String notifContent = getString(R.string.service_notif_fixed) + "\n"
                + getString(R.string.address) + ": " + this.address + "\n"
                + getString(R.string.latitude) + ": " + this.latitude + "\n"
                + getString(R.string.longitude) + ": " + this.longitude;

        NotificationChannel channel;
        // Notification channels exist only from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= 26) {
            channel = new NotificationChannel("fgl_fixed",
                    getString(R.string.drawer_fixed_mode),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fgl_fixed");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.a(R.drawable.ic_nav_fixed);
            // The stop action sends a broadcast with action "fixed" to StopReceiver.
            Intent stopSelfIntent = new Intent(this, StopReceiver.class);
            stopSelfIntent.setAction("fixed");
            PendingIntent stopSelfPendingIntent = PendingIntent.getBroadcast(this, 0, stopSelfIntent, 0);
            builder.a(R.drawable.ic_stop, getString(R.string.stop), stopSelfPendingIntent);
        } else {
            builder.a(R.drawable.service_icon_fixed_24dp);
        }


        Notification notification = builder.a(contentIntent).a(System.currentTimeMillis()).b(true)
                .a(getString(R.string.drawer_fixed_mode))
                .a(true)
                .a(new NotificationCompat.b().a(notifContent))
                .b(true)
                .b(getString(R.string.service_notif_fixed)).b();
        // Set on the built notification so clear-all cannot remove it; priority matters on devices
        // older than API 26, where channel importance does not apply.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.priority = Notification.PRIORITY_MAX;

        // onDestroy cancels this same id 819236, so the two values must stay equal.
        startForeground(819236, notification);
    }

    /**
     * The listener callbacks are empty because the service registers itself as a listener only
     * inside onDestroy.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Settings are reread on every start command, so a repeated start with new values replaces
        // the position and restarts the task.
        AdsInitializer adsInitializer = new AdsInitializer(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        SavedLocation savedLocation = adsInitializer.getSavedLocation();
        this.latitude = savedLocation.getLatitude();
        this.longitude = savedLocation.getLongitude();
        this.address = savedLocation.getAddress();
        updateInterval = adsInitializer.getUpdateInterval();
        altitude = adsInitializer.getAltitude();
        try {
            startFakeLocation();
        } catch (SecurityException ignored) {
            // START_NOT_STICKY stops the system from recreating a service that could not install
            // its test providers.
            stopSelf();
            return START_NOT_STICKY;
        }

        AppUtils.notifyServiceStateChanged(this);

        try {
            shakeDetector = new ShakeDetector(this);
            // A new detector is created on each start, and it runs only when shake-to-stop is
            // enabled.
            if (AppPrefs.isShakeToStopEnabled(this)) {
                SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                shakeDetector.start(sensorManager);
            } else
                shakeDetector.stop();
        } catch (Exception e) {
            Log.e("ShakeDetector", e.toString());
        }

        try {
            EventBus.a().d(new ServiceStateEvent());
        } catch (Exception ignored) {
        }

        // START_STICKY lets the system recreate the service after it is killed; the recreated call
        // gets a null intent, which this method never reads.
        return START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("SERVICE", "unbind");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        try {
            EventBus.a().d(new ServiceStateEvent());
        } catch (Exception ignored) {
        }

        try {
            // Each teardown step has its own try, so a null detector or task after an early
            // failure only logs and the remaining steps still run.
            shakeDetector.stop();
        } catch (Exception e) {
            Log.e("service on destroy", e.toString());
        }

        try {
            locationTask.cancel(true);
            locationTask = null;
        } catch (Exception e) {
            Log.e("service on destroy", e.toString());
        }

        try {
            try {
                // The GPS and network teardowns are in separate try blocks, so a failure on one
                // provider does not skip the other.
                locationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
                locationManager.clearTestProviderLocation(LocationManager.GPS_PROVIDER);
                locationManager.clearTestProviderStatus(LocationManager.GPS_PROVIDER);
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                // Registers this service for real updates once the test provider is removed; the
                // removeUpdates call below unregisters it again.
                if (AppUtils.hasLocationPermission(this))
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10L, 0F, this);
            } catch (Exception e) {
                Log.e("service on destroy", e.toString());
            }

            try {
                locationManager.clearTestProviderEnabled(LocationManager.NETWORK_PROVIDER);
                locationManager.clearTestProviderLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.clearTestProviderStatus(LocationManager.NETWORK_PROVIDER);
                locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER);
                if (AppUtils.hasLocationPermission(this))
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10L, 0F, this);
            } catch (Exception e) {
                Log.e("service on destroy", e.toString());
            }

            locationManager.removeUpdates(this);
        } finally {
            // The finally block makes sure the super call, the notification cancel and the state
            // notification run even if removeUpdates throws.
            super.onDestroy();
            try {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(819236);
            } catch (Exception ignored) {
            }
            AppUtils.notifyServiceStateChanged(this);
        }
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onShake() {

        if (AppPrefs.isShakeToStopEnabled(this)) {
            // The preference is checked again at shake time, so turning it off after start stops a
            // shake from ending the service.
            SnackbarUtils.showMessage(this, getString(R.string.shake_message));
            stopSelf();
        }
    }

    // Keeps pushing the fixed position to both test providers until cancelled
    private static class LocationTask extends AsyncTask<String, Void, Void> {
        /**
         * Created once per task and reused on every loop; only position, altitude and times
         * change.
         */
        Location gpsLocation;
        Location networkLocation;

        LocationTask() {
            gpsLocation = new Location(LocationManager.GPS_PROVIDER);
            networkLocation = new Location(LocationManager.NETWORK_PROVIDER);

            // Accuracy of 1 m and bearing 0 are set once, and both fixes keep these values for the
            // life of the task.
            gpsLocation.setAccuracy(1.0f);
            gpsLocation.setBearing(0.0f);
            networkLocation.setAccuracy(1.0f);
            networkLocation.setBearing(0.0f);
        }

        @Override
        protected Void doInBackground(String... coordinates) {
            double latitude = Double.valueOf(coordinates[0]);
            double longitude = Double.valueOf(coordinates[1]);

            while (true) {
                long currentTime = System.currentTimeMillis();
                // Both fixes share the same wall-clock time and elapsed-realtime nanos; mock
                // locations missing either one are rejected as incomplete.
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();


                networkLocation.setLatitude(latitude);
                networkLocation.setLongitude(longitude);
                networkLocation.setAltitude(altitude);
                networkLocation.setTime(currentTime);
                networkLocation.setElapsedRealtimeNanos(elapsedRealtimeNanos);

                gpsLocation.setLatitude(latitude);
                gpsLocation.setLongitude(longitude);
                gpsLocation.setAltitude(altitude);
                gpsLocation.setTime(currentTime);
                gpsLocation.setElapsedRealtimeNanos(elapsedRealtimeNanos);

                locationManager.setTestProviderLocation(LocationManager.NETWORK_PROVIDER, networkLocation);
                locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, gpsLocation);
                try {
                    // At the default of 50 ms this gives about 20 updates per second. The loop
                    // ends only when cancel(true) interrupts the thread and sleep throws, or when
                    // the check below finds the interrupt flag set.
                    Thread.sleep(updateInterval);
                    if (Thread.currentThread().isInterrupted())
                        throw new InterruptedException("");
                } catch (InterruptedException i) {
                    // Returning is the only exit from the loop, and the task produces no result.
                    return null;
                }
            }
        }
    }
}
