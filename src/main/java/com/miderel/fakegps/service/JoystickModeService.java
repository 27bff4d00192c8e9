/*
 * Runs the joystick mock-location mode as a foreground service. onStartCommand loads the saved
 * joystick row and the preferences, shows a floating overlay holding a JoystickView, registers GPS
 * and network test providers and starts LocationMockTask. That task pushes the static latitude,
 * longitude, altitude and bearing to both providers about every 45 ms. Touch events on the overlay
 * change those static fields by moveStep per event on the UI thread, while the background loop
 * reads them without locking. onDestroy removes the overlay, cancels the task, clears the test
 * providers and cancels the notification.
 */
package com.miderel.fakegps.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.location.Criteria;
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
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.data.AppPreferences;
import com.miderel.fakegps.data.local.db.FakeGpsDatabase;
import com.miderel.fakegps.model.JoystickView;
import com.miderel.fakegps.model.enums.JoystickLocation;
import model.JoystickSize;
import model.SpeedType;
import app.event.ServiceStateEvent;
import com.miderel.fakegps.ui.MainActivity;
import com.miderel.fakegps.util.AppPrefs;
import app.location3.UiHelper;
import com.squareup.seismic.ShakeDetector;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Implements ShakeDetector.Listener so that a shake can stop the service. The LocationListener
 * callbacks do nothing.
 */
public class JoystickModeService extends Service implements LocationListener, ShakeDetector.Listener {

    /**
     * Set to true only after mocking has started, and set to false as the first step of onDestroy.
     * Being public and static, it can be read without binding.
     */
    public static boolean isRunning = false;

    /**
     * Static because LocationMockTask, a static nested class, calls setTestProviderLocation on it.
     */
    private static LocationManager locationManager;
    /**
     * Static so that LocationMockTask can read it. It stays 1 until onStartCommand loads the saved
     * altitude.
     */
    private static double altitude = 1f;

    // UI
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View overlayView;
    private RelativeLayout joystickContainer;
    private JoystickView joystickView;
    /**
     * Used in dp as both the width and the height of the joystick layout.
     */
    private int joystickRadius;
    private int buttonSize;
    private int joystickPadding;
    /**
     * These are dp values for the SMALL, MEDIUM and LARGE joysticks. onStartCommand copies one set
     * into joystickRadius, buttonSize and joystickPadding.
     */
    private final int smallRadius = 100;
    private final int normalRadius = 200;
    private final int largeRadius = 300;
    private final int smallButtonSize = 25;
    private final int normalButtonSize = 50;
    private final int largeButtonSize = 60;
    private final int smallPadding = 11;
    private final int normalPadding = 22;
    private final int largePadding = 27;

    // service
    private final IBinder binder = new JoystickBinder();

    // others
    private double moveStep;
    private ShakeDetector shakeDetector;
    /**
     * Static so the background task reads them. Only the joystick touch handler changes them after
     * start-up.
     */
    private static double lastLatitude;
    private static double lastLongitude;
    /**
     * Degrees clockwise from north, sent with every mocked fix. It keeps its last value after the
     * stick is released.
     */
    private static float bearing = 0.0f;
    private boolean useBearing;
    private SpeedType transportMode;
    /**
     * Kept so that a repeated start can cancel the previous loop, and so that onDestroy can cancel
     * the current one.
     */
    private LocationMockTask locationTask = null;


    public class JoystickBinder extends Binder {
    }

    /**
     * Runs on every start request, including a restart by the system because START_STICKY is
     * returned. All state is rebuilt from storage each time.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppPreferences appPreferences = new AppPreferences(this);
        JoystickSize joystickSize;
        int joystickOpacity;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // get settings
        app.location2.JoystickLocation savedLocation;
        try {
            // The starting point, size and speed come from the stored joystick row.
            savedLocation = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FakeGpsDatabase.getInstance(this).getJoystickLocationDao().get(continuation));
        } catch (InterruptedException e) {
            // Without the stored row there is no starting point, so the service stops and asks not
            // to be restarted.
            stopSelf();
            return START_NOT_STICKY;
        }
        // The joystick row must already exist, because its fields are read directly.
        altitude = savedLocation.altitude;
        joystickSize = savedLocation.joystickSize;
        joystickOpacity = appPreferences.getJoystickOpacity();
        transportMode = savedLocation.speedType;
        // The bearing flag comes from a different preferences class than the opacity above, and
        // its default comes from resources.
        useBearing = settings.AppPreferences.getInstance(this).preferences.getBoolean(getString(R.string.key_joystick_bearing), getResources().getBoolean(R.bool.pref_joystick_bearing_default));
        // last saved location
        lastLatitude = savedLocation.latitude;
        lastLongitude = savedLocation.longitude;
        // each run starts with no heading
        bearing = 0.0f;
        //speed
        double moveStep = 0.00001f;
        // A step is in degrees of latitude or longitude and is added once per touch event. Speed
        // types not listed keep 0.00001. For example, at the walking step of 0.0000007, 100 MOVE
        // events shift latitude by 0.00007 degrees, about 7.8 m.
        switch (transportMode) {
            case WALKING:
                moveStep = 0.0000007f;
                break;
            case CYCLING:
                moveStep = 0.000002f;
                break;
            case FLYING:
                moveStep = 0.00012;
                break;

        }
        this.moveStep = moveStep;

        // If the size matches no case, the three fields keep their previous values, which are 0 on
        // the first start.
        switch (joystickSize) {
            case SMALL:
                joystickRadius = smallRadius;
                buttonSize = smallButtonSize;
                joystickPadding = smallPadding;
                break;
            case MEDIUM:
                joystickRadius = normalRadius;
                buttonSize = normalButtonSize;
                joystickPadding = normalPadding;
                break;
            case LARGE:
                joystickRadius = largeRadius;
                buttonSize = largeButtonSize;
                joystickPadding = largePadding;
                break;
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later allow only TYPE_APPLICATION_OVERLAY for app overlays.
            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        //inflate a new view hierarchy of joystick; a new start replaces the overlay of the last one
        if (overlayView != null) windowManager.removeView(overlayView);
        // With a null parent, the root's layout attributes are not applied. The window's
        // WRAP_CONTENT parameters size it instead.
        overlayView = inflater.inflate(R.layout.joystick, null);
        joystickContainer = overlayView.findViewById(R.id.joystick_view);

        // The application context is used for the stick view, and the service is not passed in.
        joystickView = new JoystickView(getApplicationContext(), joystickContainer, R.drawable.joystick_button_bg);
        // Sizes are converted from dp to pixels here, because JoystickView works in pixels.
        joystickView.setStickSize(UiHelper.dpToPx(this, buttonSize), UiHelper.dpToPx(this, buttonSize));
        joystickView.setLayoutSize(UiHelper.dpToPx(this, joystickRadius), UiHelper.dpToPx(this, joystickRadius));
        // Opacity is a percentage mapped to 0 to 255 with integer division, for example 50 gives
        // 12750 / 100 = 127.
        joystickView.setStickAlpha(joystickOpacity * 255 / 100);
        joystickView.setLayoutAlpha(100);
        joystickView.setOffset(UiHelper.dpToPx(this, joystickPadding));
        // A touch within 10 px of the centre gives no direction and so does not move the position.
        joystickView.setMinimumDistance(10);
        // Must come after every size setter, because setup adds and centres the stick using those
        // sizes.
        joystickView.setup();

        joystickContainer.setOnTouchListener((view, motionEvent) -> onJoystickTouch(view, motionEvent));

        //if api is higher than 23
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // Starts centred and 100 px below the centre. After a drag, onDragButton switches to
            // top-left gravity.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.x = 0;
            layoutParams.y = 100;
            // Drag placement is offered only on this branch because View.startDragAndDrop needs
            // API 24.
            Button drag = overlayView.findViewById(R.id.dragBtn);
            drag.setVisibility(View.VISIBLE);
            // DragTouchListener starts the drag on DOWN, and the drop is handled by onDragButton
            // on the same button.
            drag.setOnTouchListener(new DragTouchListener());
            drag.setOnDragListener((view, dragEvent) -> onDragButton(view, dragEvent));
        } else {
            // set joystick corner
            JoystickLocation joystickLocation = JoystickLocation.fromValue(AppPrefs.getJoystickLocation(this));
            // Fixed placement from the saved corner with zero offsets. The overlay cannot be moved
            // on this branch.
            switch (joystickLocation) {
                case CENTER_LEFT:
                    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
                    break;
                case CENTER_RIGHT:
                    layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
                    break;
                case TOP_CENTER:
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                    break;
                case TOP_LEFT:
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case TOP_RIGHT:
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case BOTTOM_CENTER:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                case BOTTOM_LEFT:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case BOTTOM_RIGHT:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                // CENTER, and any value not listed above, centres the overlay.
                default:
                    layoutParams.gravity = Gravity.CENTER;
                    break;
            }

            layoutParams.x = 0;
            layoutParams.y = 0;
        }
        this.windowManager.addView(overlayView, layoutParams);

        Log.e("SERVICE", "started");

        // start location mocking
        try {
            // On SecurityException the service stops and asks not to be restarted. The overlay
            // already added is removed in onDestroy.
            startLocationMocking();
        } catch (SecurityException e) {
            // Catch SecurityException when mock location is not allowed
            stopSelf();
            return START_NOT_STICKY;
        }
        // Set only once the providers and the task exist. An early return above leaves it false.
        isRunning = true;

        // shake detector
        try {
            // Any failure here is only logged, so shake support is optional. shakeDetector may be
            // left null, which onDestroy tolerates.
            shakeDetector = new ShakeDetector(this);
            // The detector is created even when shaking is off, so that onDestroy always has an
            // object to call stop on.
            if (AppPrefs.isShakeEnabled(this)) {
                SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                shakeDetector.start(sensorManager);
            } else {
                shakeDetector.stop();
            }
        } catch (Exception e) {
            Log.e("ShakeDetector", e.toString());
        }
        // notify observers of service state
        try {
            // The start posts 1 and onDestroy posts 2. Any failure to post is ignored.
            EventBus.getDefault().post(new ServiceStateEvent(1));
        } catch (Exception ignored) {
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again from the stored row.
        return Service.START_STICKY;
    }


    /**
     * drawStick gets every event, including UP, so the stick drawing follows the whole gesture.
     * Returning true keeps the rest of the gesture coming here.
     */
    private boolean onJoystickTouch(View v, MotionEvent ev) {
        joystickView.drawStick(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_MOVE) {

            // Each touch event moves the position one step. Speed therefore depends on how often
            // DOWN/MOVE events arrive, not on elapsed time. A direction outside 1 to 8 leaves the
            // position unchanged.
            int direction = joystickView.getDirection();
            if (direction == 1) { // up
                lastLatitude += moveStep;
            } else if (direction == 2) { // up right
                // Diagonals add a full step on both axes, so a diagonal move covers about 1.41
                // times the distance of a straight one.
                lastLatitude += moveStep;
                lastLongitude += moveStep;
            } else if (direction == 3) { // right
                lastLongitude += moveStep;
            } else if (direction == 4) { // down right
                lastLatitude -= moveStep;
                lastLongitude += moveStep;
            } else if (direction == 5) { // down
                lastLatitude -= moveStep;
            } else if (direction == 6) { // down left
                lastLatitude -= moveStep;
                lastLongitude -= moveStep;
            } else if (direction == 7) { // left
                lastLongitude -= moveStep;
            } else if (direction == 8) { // up left
                lastLatitude += moveStep;
                lastLongitude -= moveStep;
            }
            // Direction 1 gives 0 degrees, 3 gives 90 and 8 gives 315. Without the bearing
            // setting, bearing stays 0.
            if (useBearing && direction >= 1 && direction <= 8) {
                bearing = (direction - 1) * 45f;
            }
        }
        return true;
    }


    /**
     * Turns the drop point into the overlay's top-left offset. The drop is taken as the joystick's
     * centre, so half the container's size is subtracted, and so is the button's on-screen left or
     * top edge. For example, a drop x of 400 with a 300 px wide container and rect.left 50 gives
     * 400 - 150 - 50 = 200.
     */
    public Point getDragPoint(View v, DragEvent event) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int x = Math.round(event.getX() - joystickContainer.getWidth() / 2) - rect.left;   // x value of joystickView left-up point
        int y = Math.round(event.getY()) - joystickContainer.getHeight() / 2 - rect.top; // y value of joystickView left-up point

        // Negative offsets are clamped to 0 so the overlay is never placed past the top or left
        // edge.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        return new Point(x, y);
    }

    /**
     * Only DRAG_ENDED moves the overlay. Returning true for every event, including the drag start,
     * keeps the drag events coming until the drag ends.
     */
    private boolean onDragButton(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:

                Point p = getDragPoint(v, event);
                // With TOP|LEFT gravity, x and y become offsets from the top-left corner, matching
                // the point computed above.
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.x = p.x;
                layoutParams.y = p.y;
                // Applies the new gravity and offsets to the window that is already shown.
                windowManager.updateViewLayout(overlayView, layoutParams);
                break;
        }
        return true;
    }

    private final class DragTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // overlayView is passed as the drag's local state. The empty ClipData only
                // satisfies the API.
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(overlayView);
                // The final argument 0 means no drag flags, so the drag stays within this app's
                // windows.
                view.startDragAndDrop(ClipData.newPlainText("", ""), shadowBuilder, overlayView, 0);
                return true;
            } else {
                // Only DOWN starts a drag. Returning false lets other events pass on.
                return false;
            }
        }
    }

    /**
     * The text argument fills the expanded BigTextStyle, while the collapsed content text always
     * comes from getNotificationText.
     */
    private Notification buildNotification(String text) {
        // Launch the MainActivity when user taps the notification
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // MainActivity reads this extra to open the joystick screen.
        notificationIntent.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION");
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity rather than stacking a new
        // one. FLAG_UPDATE_CURRENT makes the "fragment_extra_action" extra replace the one in any
        // earlier PendingIntent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is set because Android 12 and later require every PendingIntent to state
        // whether it can be changed.
        PendingIntent notificationPendingIntent
                = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Create notification channel if API level is 26 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "fgl_joystick";
            String channelName = getString(R.string.title_joystick);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating the channel again on each start is allowed. Its id must match the one
            // passed to the builder below.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fgl_joystick");

        // handle drawables based on SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_nav_joystick);
            //Setup an intent for stopping the service from the notification stop button
            Intent stopIntent = new Intent(this, ForceStopServiceReceiver.class);
            // ForceStopServiceReceiver is told which mode to stop through this extra.
            stopIntent.putExtra("com.miderel.fakegps.action", "com.miderel.fakegps.joystick_mode");
            // Request code 0 and no update flag mean that an earlier PendingIntent for this
            // receiver is reused, keeping its extras.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(R.drawable.ic_stop, getString(R.string.btn_stop), stopPendingIntent);
        } else {
            builder.setSmallIcon(R.drawable.service_icon_joystick_24dp);
        }
        builder
                .setContentIntent(notificationPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setContentTitle(getString(R.string.title_joystick))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setShowWhen(true)
                .setOngoing(true)
                .setContentText(getNotificationText());

        Notification notification = builder.build();
        // Keeps the notification visible until the service cancels it in onDestroy.
        notification.flags |= Notification.FLAG_NO_CLEAR; // Prevent user from swipe clear the notification
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // priority only matters below API 26. On later releases the channel's IMPORTANCE_HIGH
        // decides.
        notification.priority = Notification.PRIORITY_MAX;
        return notification;
    }

    /**
     * Required by LocationListener. Real fixes that arrive here are not used.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }


    /**
     * Must run after locationManager, useBearing and the starting coordinates are set, because the
     * providers and the task read them. An exception from addTestProvider leaves the service not
     * in the foreground and no task started.
     */
    public void startLocationMocking() {
        // Arguments: no network, satellite, cell or cost requirement, altitude supported, speed
        // not supported, bearing as the joystick bearing setting says; low power and fine
        // accuracy, values in the range that Android 12 and later accept.
        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false,
                false, true, false, useBearing, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The network provider is registered with the same settings, so apps reading either
        // provider see the mocked position.
        locationManager.addTestProvider(LocationManager.NETWORK_PROVIDER, false, false, false,
                false, true, false, useBearing, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
        locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        try {
            // A new start replaces the running task instead of adding a second one.
            if (locationTask != null) locationTask.cancel(true);
            locationTask = new LocationMockTask(this);
            locationTask.execute();
        } catch (Exception e) {
            // A failure to start the task is only printed. The notification is still shown.
            e.printStackTrace();
        }

        // This notification id must match the one cancelled in onDestroy.
        startForeground(819258, buildNotification(getNotificationText()));
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Shake detector listener
     */
    @Override
    public void hearShake() {
        // The preference is checked again because it may have been turned off after the detector
        // was started.
        if (AppPrefs.isShakeEnabled(this)) {
            UiHelper.showToast(this, getString(R.string.shake_message));
            // Stopping runs onDestroy, which removes the overlay and the test providers.
            stopSelf();
        }
    }

    private String getNotificationText() {
        // Convert selected transport mode to text
        String transportModeText = getResources().getStringArray(R.array.joystick_speed_type_names)[transportMode.ordinal()];
        return getString(R.string.service_notif_joystick, transportModeText);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods. Binding only ties the client to the service's lifetime.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        Log.e("SERVICE", "unbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Cleared first, so that readers see the mode as off even if a cleanup step below fails.
        isRunning = false;
        // notify observers of service state
        try {
            EventBus.getDefault().post(new ServiceStateEvent(2));
        } catch (Exception ignored) {
        }
        // Each cleanup step has its own try so one failure does not skip the rest. shakeDetector
        // and locationTask may be null if start-up failed early.
        try {
            shakeDetector.stop();
        } catch (Exception e) {
            Log.e("service on destroy", e.toString());
        }
        try {
            // Any failure while removing the overlay is ignored silently.
            windowManager.removeView(overlayView);
        } catch (Exception ignored) {
        }
        try {
            locationTask.cancel(true);
            locationTask = null;
        } catch (Exception e) {
            Log.e("service on destroy", e.toString());
        }

        try {
            try {
                // Each provider is cleared in its own try, so a failure on GPS does not keep the
                // network provider from being removed.
                locationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
                locationManager.clearTestProviderLocation(LocationManager.GPS_PROVIDER);
                locationManager.clearTestProviderStatus(LocationManager.GPS_PROVIDER);
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);


                // Restore real location updates
                if (UiHelper.hasLocationPermission(this)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 0, this);
                }
            } catch (Exception e) {
                Log.e("service on destroy", e.toString());
            }

            try {
                locationManager.clearTestProviderEnabled(LocationManager.NETWORK_PROVIDER);
                locationManager.clearTestProviderLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.clearTestProviderStatus(LocationManager.NETWORK_PROVIDER);
                locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER);

                // Restore real location updates
                if (UiHelper.hasLocationPermission(this)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 0, this);
                }
            } catch (Exception e) {
                Log.e("service on destroy", e.toString());
            }
            locationManager.removeUpdates(this);

        } finally {
            // Runs even if provider cleanup throws, so the notification is still cancelled and
            // observers still learn the new state.
            super.onDestroy();
            // Cancel the persistent notification.
            try {
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(819258);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the service. It reads and writes only the
     * static fields and locationManager.
     */
    private static class LocationMockTask extends AsyncTask<Void, Void, Void> {
        /**
         * The same two objects are reused on every pass. Each carries the name of the provider it
         * is sent to.
         */
        Location networkLocation = new Location(LocationManager.NETWORK_PROVIDER);
        Location gpsLocation = new Location(LocationManager.GPS_PROVIDER);
        /**
         * A weak reference, so this task does not keep a destroyed service in memory.
         */
        private WeakReference<JoystickModeService> serviceRef;

        LocationMockTask(JoystickModeService runnableContext) {
            serviceRef = new WeakReference<>(runnableContext);

            gpsLocation.setAccuracy(1.0f);
            gpsLocation.setBearing(0.0f);

            networkLocation.setAccuracy(1.0f);
            networkLocation.setBearing(0.0f);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs until cancelled. Each pass rereads the static coordinates, so joystick moves
            // show up within one 45 ms cycle, which is about 22 fixes per second on both
            // providers.
            while (true) {

                long time = System.currentTimeMillis();
                // Read once per pass, so both fixes get the same elapsed-realtime stamp.
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();


                // Both locations get the same values and timestamps so GPS and network readers see
                // one consistent position.
                gpsLocation.setLatitude(lastLatitude);
                gpsLocation.setLongitude(lastLongitude);
                gpsLocation.setAltitude(altitude);
                gpsLocation.setBearing(bearing);
                gpsLocation.setTime(time);
                gpsLocation.setElapsedRealtimeNanos(elapsedRealtimeNanos);


                networkLocation.setLatitude(lastLatitude);
                networkLocation.setLongitude(lastLongitude);
                networkLocation.setAltitude(altitude);
                networkLocation.setBearing(bearing);
                networkLocation.setTime(time);
                networkLocation.setElapsedRealtimeNanos(elapsedRealtimeNanos);


                locationManager.setTestProviderLocation(LocationManager.NETWORK_PROVIDER, networkLocation);
                // A Location passed here needs provider, accuracy, time and elapsed-realtime set,
                // or the LocationManager rejects it. Accuracy is set once in the constructor; both
                // timestamps are refreshed on every pass so each fix is current.
                locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, gpsLocation);

                try {
                    // cancel(true) in onDestroy interrupts this thread. Either the sleep throws or
                    // the flag check below turns the interrupt into an exit.
                    Thread.sleep(45);
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("");
                    }
                } catch (InterruptedException e) {
                    // Returning ends the loop, and with it the task, once it has been cancelled.
                    return null;
                }
            }
        }
    }
}
