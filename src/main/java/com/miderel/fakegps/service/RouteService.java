/*
 * Simulates movement along a route by feeding mock positions into Android's "gps" and "network"
 * test providers from a started service. onStartCommand reads the saved route and travel mode and
 * picks a step size. It then starts RouteUrlTask, which fetches the directions text and chains
 * RouteParseTask; on the main thread, that task turns the parsed route into points and calls
 * startSimulation. startSimulation registers the test providers, runs LocationSimulationTask,
 * which expands the points through interpolatePoints and pushes one location every 45 ms, and puts
 * the service in the foreground. The static latitude, longitude and routeRunning fields are shared
 * with that background task, and onDestroy sets destroyed, cancels the task and removes the
 * providers.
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

import com.miderel.fakegps.R;
import com.miderel.fakegps.data.LocationInitializer;
import com.miderel.fakegps.model.DirectionsParser;
import com.miderel.fakegps.model.Route;
import com.miderel.fakegps.model.SavedLocation;
import com.miderel.fakegps.model.event.ServiceStateEvent;
import com.miderel.fakegps.model.type.TravelMode;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.RouteHelper;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.receiver.StopReceiver;
import com.miderel.fakegps.ui.main.MainActivity;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RouteService extends Service implements LocationListener, com.d.a.a.a_2 {

  private final IBinder             binder         = new LocalBinder();
  /**
   * Static so the static nested LocationSimulationTask can push locations; it is assigned in
   * onStartCommand before any task starts.
   */
  private static LocationManager    locationManager;
  /**
   * Last pushed coordinates, written from the simulation thread for every point it sends.
   */
  private static double             latitude;
  private static double             longitude;
  /**
   * Read through isRunning by the simulation loop to decide whether the route restarts at its end.
   */
  private static boolean            routeRunning;
  /**
   * At most one simulation runs: startSimulation cancels the previous one and onDestroy cancels
   * the current one.
   */
  private LocationSimulationTask    simulationTask = null;
  private com.d.a.a                 shakeDetector;
  /**
   * Degrees added per interpolation step on each axis, chosen per start from the travel mode.
   */
  private double                    stepSize;
  private String                    startAddress;
  private String                    endAddress;
  /**
   * Set first in onDestroy so a RouteParseTask finishing later does not start a simulation on a
   * dead service.
   */
  private boolean                   destroyed;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    LocationInitializer locationInitializer = new LocationInitializer(this);

    Route mRoute = locationInitializer.getRoute();

    SavedLocation mRouteStart = mRoute.getStart();
    SavedLocation mRouteEnd = mRoute.getEnd();
    TravelMode mode = mRoute.getMode();

    // True means the simulation starts again from the first point after the last; false keeps the
    // device at the end point.
    routeRunning = locationInitializer.isRepeatRoute();

    // addresses to be displayed in notification
    startAddress = mRouteStart.getAddress();
    endAddress = mRouteEnd.getAddress();

    // coordinates of start and end
    double lat1 = mRouteStart.getLatitude();
    double lon1 = mRouteStart.getLongitude();
    double lat2 = mRouteEnd.getLatitude();
    double lon2 = mRouteEnd.getLongitude();
    latitude = lat1;
    longitude = lon1;

    // size of steps between individual points/coordinates
    double stepSize = 0.00001f;
    // Each step is held for 45 ms, so walking moves about 0.0000007 / 0.045 ≈ 0.0000156 degrees
    // per second per axis, and the default of 0.00001 is roughly 14 times faster than walking.
    switch (mode) {
      case WALKING:
        stepSize = 0.0000007f;
        break;
      case CYCLING:
        stepSize = 0.000002f;
        break;
      default:
        break;
    }
    this.stepSize = stepSize;

    // build directions request from start, end and travel mode, then fetch route via new AsyncTask
    String url;
    // The route is fetched asynchronously, so onStartCommand returns long before startSimulation
    // runs. A SecurityException stops the service and asks the system not to restart it.
    try {
      url = RouteHelper.getDirectionsUrl(new LatLng(lat1, lon1), new LatLng(lat2, lon2), mode);
      new RouteUrlTask(this).execute(url);
    } catch (SecurityException e) {
      stopSelf();
      return Service.START_NOT_STICKY;
    }

    AppUtils.updateServiceState(this);

    // initialize shake detector
    try {
      // A failure while setting up shake handling is only logged; the route simulation still goes
      // ahead.
      shakeDetector = new com.d.a.a(this);
      if (AppPrefs.isShakeEnabled(this)) {
        // listen only if flag is set
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector.a(sensorManager);
      } else {
        shakeDetector.a();
      }
    } catch (Exception e) {
      Log.e("ShakeDetector", e.toString());
    }

    try {
      EventBus.getDefault().d(new ServiceStateEvent());
    } catch (Exception ignorred) { }
    // START_STICKY lets the system recreate the service, which re-reads the route from
    // LocationInitializer rather than from the intent.
    return Service.START_STICKY;
  }

  /**
   * Holds the service weakly so a pending task does not keep a stopped service in memory.
   */
  private static class RouteUrlTask extends AsyncTask<String, String, String> {
    private WeakReference<RouteService> service;

    RouteUrlTask(RouteService service) {
      this.service = new WeakReference<>(service);
    }

    @Override
    protected String doInBackground(String... params) {
      String direction = "";
      try {
        // The directions text comes from LocationInitializer. Any failure leaves the empty string,
        // which RouteParseTask cannot parse, so the flow ends in the error path.
        direction = new LocationInitializer(service.get()).getDirections();
      } catch (Exception ignored) { }
      return direction;
    }

    @Override
    protected void onPostExecute(String response) {
      super.onPostExecute(response);
      // Runs on the main thread, chaining the parse stage with the same service.
      new RouteParseTask(service.get()).execute(response);
    }
  }

  private static class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
    private WeakReference<RouteService> service;

    RouteParseTask(RouteService service) {
      this.service = new WeakReference<>(service);
    }

    // Parsing the data in non-ui thread
    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
      JSONObject jObject;
      List<List<HashMap<String, String>>> routes = null;

      try {
        // Empty or malformed text throws here, leaving routes null.
        jObject = new JSONObject(jsonData[0]);

        // Instantiating json object parser class
        DirectionsParser parser = new DirectionsParser();

        // Getting the parsed data
        routes = parser.parse(jObject);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return routes;
    }

    // Executed after the parsing process
    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
      // Reassigned for each route, so after the loop only the last route's points remain. An empty
      // result list leaves it null.
      ArrayList<LatLng> points = null;

      // Traversing through all the routes
      if (result != null) {
        for (int i = 0; i < result.size(); i++) {
          points = new ArrayList<>();

          // Fetching i-th route
          List<HashMap<String, String>> path = result.get(i);

          // Fetching all the points in i-th route
          for (int j = 0; j < path.size(); j++) {
            HashMap<String, String> point = path.get(j);
            double lat;
            double lng;
            try {
              lat = Double.parseDouble(Objects.requireNonNull(point.get("lat")));
              lng = Double.parseDouble(Objects.requireNonNull(point.get("lng")));
              points.add(new LatLng(lat, lng));
            } catch (NullPointerException ignored) { }
          }
        }
      }

      // A service stopped while the route was fetched and parsed starts nothing.
      if (service.get() == null || service.get().destroyed) {
        return;
      }
      // An existing but empty list still reaches startSimulation; the simulation loop then has
      // nothing to send and returns at once.
      if (points != null) {
        service.get().startSimulation(points);
      } else {
        // No usable route: the user sees an error, the service stops, and listeners are told that
        // the state changed.
        SnackbarUtils.show(service.get(), service.get().getString(R.string.error_route_unknown));
        service.get().stopSelf();

        EventBus.getDefault().d(new ServiceStateEvent());
      }
    }
  }

  // AsyncTask to simulate location changes along given route
  private static class LocationSimulationTask extends AsyncTask<ArrayList<LatLng>, Integer, Void> {
    /**
     * One Location object per provider is reused for every point. Only position and the two
     * timestamps change in the loop.
     */
    Location                        gpsLocation = new Location("gps");
    Location                        networkLocation = new Location("network");
    private WeakReference<RouteService> service;

    LocationSimulationTask(RouteService service) {
      // Accuracy, altitude and bearing are fixed once here. Together with the per-point time and
      // elapsed-realtime values, this makes each Location complete, which setTestProviderLocation
      // requires.
      this.service = new WeakReference<>(service);
      // we won't change accuracy while mocking but it's better to define some value here
      gpsLocation.setAccuracy(1f);
      gpsLocation.setAltitude(0d);
      gpsLocation.setBearing(0f);
      networkLocation.setAccuracy(1f);
      networkLocation.setAltitude(0d);
      networkLocation.setBearing(0f);
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(ArrayList<LatLng>... points) {
      ArrayList<LatLng> routePoints = points[0];
      // DO NOT replace size with some constant if you're not sure you understand what's going on here
      int routePointsSize = routePoints.size();
      // The loop never finishes on its own. At the last point, a repeating route resets i so that
      // the next pass starts again at i = 0. Otherwise i is stepped back, so the
      // last point is pushed again every 45 ms. Only cancellation or interruption ends the task,
      // and this relies on routePointsSize being the real list size.
      for (int i = 0; i < routePointsSize; i++) {

        // interpolate points
        ArrayList<LatLng> tmpPoints;
        // Segment i runs from point i to point i+1. interpolatePoints includes the start but not
        // the end, and the end is pushed as the next segment's start, so each route point is sent
        // once per pass.
        if (i != routePointsSize-1) {
          tmpPoints = service.get().interpolatePoints(routePoints.get(i), routePoints.get(i + 1));
        } else {
          tmpPoints = new ArrayList<>();
          tmpPoints.add(routePoints.get(i));
          // at the last point either start over or keep repeating the last point
          if (isRunning()) {
            i = -1;
          } else {
            i--;
          }
        }

        int tmpPointsSize = tmpPoints.size();
        for (int k = 0; k < tmpPointsSize; k++) {

          LatLng point = tmpPoints.get(k);

          double lat  = point.latitude;
          double lon = point.longitude;
          latitude = lat;
          longitude = lon;

          // get current time
          long timestamp = System.currentTimeMillis();
          // Wall-clock time and the monotonic elapsed-realtime clock are both stamped, so
          // consumers using either clock see a fresh fix.
          long nanos = SystemClock.elapsedRealtimeNanos();

          networkLocation.setLatitude(lat);
          networkLocation.setLongitude(lon);
          networkLocation.setTime(timestamp);
          networkLocation.setElapsedRealtimeNanos(nanos);

          gpsLocation.setLatitude(lat);
          gpsLocation.setLongitude(lon);
          gpsLocation.setTime(timestamp);
          gpsLocation.setElapsedRealtimeNanos(nanos);

          // push the Location changes to LocationManager
          locationManager.setTestProviderLocation("network", networkLocation);
          locationManager.setTestProviderLocation("gps", gpsLocation);

          // wait before going to next coordinates
          try {
            // The 45 ms pause sets the simulated speed. cancel(true) from startSimulation or
            // onDestroy interrupts this sleep, which is the normal way the task ends.
            Thread.sleep(45);
            if (Thread.currentThread().isInterrupted()) {
              throw new InterruptedException("");
            }
          } catch (InterruptedException e) {
            return null;
          }
        }
      }
      return null;
    }
  }
  // calculate coordinates to be used in route simulation
  private ArrayList<LatLng> interpolatePoints(LatLng point1, LatLng point2){

    ArrayList<LatLng> interpolatedPoints = new ArrayList<>();

    interpolatedPoints.add(point1);

    double lat1 = point1.latitude;
    double lon1 = point1.longitude;
    double lat2 = point2.latitude;
    double lon2 = point2.longitude;

    // The sign of each axis step is chosen independently, so the path runs diagonally until one
    // axis finishes and then straight along the other.
    double latStep = lat1 > lat2 ? -stepSize : stepSize;
    double lonStep = lon1 > lon2 ? -stepSize : stepSize;

    boolean latEnd = false;
    boolean lonEnd = false;

    double currLat = lat1;
    double currLon = lon1;
    double nextLat;
    double nextLon;

    // Every pass adds a point, including the final pass where neither axis moved, so the last
    // point appears twice.
    while (!latEnd || !lonEnd) {

      if (!latEnd) {
        nextLat = currLat + latStep;
        // cond1 covers a decreasing axis and cond2 an increasing one. In both cases, a step that
        // would reach or overshoot the target ends the axis without moving, so points stay
        // strictly short of point2.
        boolean cond1 = point1.latitude > point2.latitude && nextLat <= point2.latitude;
        boolean cond2 = point1.latitude <= point2.latitude && nextLat >= point2.latitude;
        if (cond1 || cond2) {
          latEnd = true;
        } else {
          currLat = nextLat;
        }
      }

      if (!lonEnd) {
        nextLon = currLon + lonStep;
        boolean cond1 = point1.longitude > point2.longitude && nextLon <= point2.longitude;
        boolean cond2 = point1.longitude <= point2.longitude && nextLon >= point2.longitude;
        if (cond1 || cond2) {
          lonEnd = true;
        } else {
          currLon = nextLon;
        }
      }

      LatLng point = new LatLng(currLat, currLon);
      interpolatedPoints.add(point);
    }
    return interpolatedPoints;
  }

  /**
   * Static so the static simulation task can read the repeat setting without a service reference.
   */
  static boolean isRunning() {
    return routeRunning;
  }

  /**
   * Produces three lines: the route-mode label, the "from" label with the start address, and the
   * "to" label with the end address.
   */
  private String buildNotificationText() {

    String mode = getString(R.string.service_notif_route);

    StringBuilder notificationText = new StringBuilder();
    notificationText.append(mode);
    notificationText.append("\n");
    notificationText.append(getString(R.string.current_card_from));
    notificationText.append(" ");
    notificationText.append(startAddress);
    notificationText.append("\n");
    notificationText.append(getString(R.string.current_card_to));
    notificationText.append(" ");
    notificationText.append(endAddress);

    return notificationText.toString();
  }

  private Notification createNotification(String text) {

    // SINGLE_TOP and CLEAR_TOP reopen an existing MainActivity instead of stacking a new one. The
    // "frg_mode" extra carries "route".
    Intent notificationIntent = new Intent(this, MainActivity.class);
    notificationIntent.putExtra("frg_mode", "route");
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // Notification channels exist only from Android O. The id "fgl_route" must match the one
    // passed to the builder below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelId = "fgl_route";
      String channelName = getString(R.string.drawer_route_mode);
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
      mChannel.enableLights(true);
      mChannel.setLightColor(Color.RED);
      mChannel.setShowBadge(true);
      mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      // register the channel with the system
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(mChannel);
    }

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fgl_route");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      notificationBuilder.a(R.drawable.ic_nav_route);
      // make actionIntent
      Intent stopIntent = new Intent(this, StopReceiver.class);
      stopIntent.setAction("route");
      PendingIntent actionIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 0);
      notificationBuilder.addAction(R.drawable.ic_stop, getString(R.string.stop), actionIntent);
    } else {
      notificationBuilder.a(R.drawable.service_icon_route_24dp);
    }
    notificationBuilder.a(contentIntent)
        .a(System.currentTimeMillis())
        .b(true)
        .a((CharSequence) getString(R.string.drawer_route_mode))
        .setStyle(new NotificationCompat.BigTextStyle().a(text))
        .b(true)
        .a(true)
        .b(getString(R.string.service_notif_route));

    Notification notification = notificationBuilder.b();
    // NO_CLEAR and ONGOING_EVENT keep the user from swiping the notification away while the route
    // runs.
    notification.flags |= Notification.FLAG_NO_CLEAR;
    notification.flags |= Notification.FLAG_ONGOING_EVENT;
    notification.priority = Notification.PRIORITY_MAX;
    return notification;
  }

  // launch simulation task
  public void startSimulation(ArrayList<LatLng> points) {
    // Both test providers are added and enabled before the task sends its first location, because
    // setTestProviderLocation needs an existing provider.
    locationManager.addTestProvider("gps", false, false, false, false, true, false, false, 0, 5);
    locationManager.setTestProviderEnabled("gps", true);
    locationManager.addTestProvider("network", false, false, false, false, true, false, false, 0, 5);
    locationManager.setTestProviderEnabled("network", true);
    try {
      // A new start replaces the running simulation instead of adding a second one.
      if (simulationTask != null) simulationTask.cancel(true);
      simulationTask = new LocationSimulationTask(this);
      simulationTask.execute(points);
    } catch (Exception ex) {
      Log.e("start asyncTask", ex.toString());
    }
    // Must match the id cancelled in onDestroy, or the notification would outlive the service.
    final int NOTIFICATION_ID = 819247;
    startForeground(NOTIFICATION_ID, createNotification(buildNotificationText()));
  }

  @Override
  public void b() {
    if (AppPrefs.isShakeEnabled(this)) {
      SnackbarUtils.show(this, getString(R.string.shake_message));
      stopSelf();
    }
  }

  @Override
  public void onLocationChanged(Location location) { }

  @Override
  public void onProviderDisabled(String arg0) { }

  @Override
  public void onProviderEnabled(String arg0) { }

  @Override
  public void onStatusChanged(String arg0, int arg1, Bundle arg2) { }

  /**
   * The binder exposes no methods, so binding gives clients nothing beyond the connection itself.
   */
  public class LocalBinder extends Binder {

  }

  @Override
  public IBinder onBind(Intent intent) { return binder; }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.e("SERVICE", "unbind");
    return super.onUnbind(intent);
  }

  @Override
  public void onDestroy() {
    destroyed = true;
    try {
      EventBus.getDefault().d(new ServiceStateEvent());
    } catch (Exception ignored) { }

    // stop shake sensor
    try {
      shakeDetector.a();
    } catch (Exception   e) {
      Log.e("service on destroy", e.toString());
    }
    try {
      // If no simulation ever started, simulationTask is null; the resulting exception is caught
      // and logged.
      simulationTask.cancel(true);
      simulationTask = null;
    } catch (Exception e) {
      Log.e("service on destroy", e.toString());
    }
    try {
      try {
        // Each provider is cleaned up in its own try block, so a failure on "gps" does not skip
        // "network".
        locationManager.clearTestProviderEnabled("gps");
        locationManager.clearTestProviderLocation("gps");
        locationManager.clearTestProviderStatus("gps");
        locationManager.removeTestProvider("gps");

        if (AppUtils.shouldRequestLocationUpdates(this)) {
          locationManager.requestLocationUpdates("gps", 10, 0, this);
        }
      } catch (Exception e) {
        Log.e("service on destroy", e.toString());
      }

      try {
        locationManager.clearTestProviderEnabled("network");
        locationManager.clearTestProviderLocation("network");
        locationManager.clearTestProviderStatus("network");
        locationManager.removeTestProvider("network");

        if (AppUtils.shouldRequestLocationUpdates(this)) {
          locationManager.requestLocationUpdates("network", 10, 0, this);
        }
      } catch (Exception e) {
        Log.e("service on destroy", e.toString());
      }

      // Detaches this listener from every provider, including the registrations requested just
      // above.
      locationManager.removeUpdates(this);
    } finally {
      // The finally block makes sure the notification is cancelled and the service state is
      // published even if provider cleanup throws.
      super.onDestroy();

      try {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(819247);
      } catch (Exception e) {
        /* NO-OP */
      }

      AppUtils.updateServiceState(this);
    }
  }
}
