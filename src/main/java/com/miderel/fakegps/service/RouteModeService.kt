/*
 * Replays the saved route marked as selected as mock locations from a foreground service.
 * onStartCommand cancels any earlier run and starts one coroutine. That coroutine loads the route
 * on the IO dispatcher, picks a step size and an interval, and posts the ongoing notification. It
 * then re-creates the GPS and network test providers and, on the Default dispatcher, flattens the
 * route JSON into points and steps between them, sending the same coordinates to both providers
 * once per interval. onDestroy cancels the scope, removes both providers, clears isRunning and
 * posts a stop event.
 */
package com.miderel.fakegps.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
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
import com.google.android.gms.maps.model.LatLng
import parser.RouteJsonParser
import app.event.ServiceStateEvent as RouteEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import model.MoveType
import app.location3.UiHelper.createNotificationChannel
import org.json.JSONObject
import app.location2.RoutePath
import settings.AppPreferences
import org.greenrobot.eventbus.EventBus

class RouteModeService : Service() {

	/**
	 * Has no members of its own, so a bound client gets a connection but nothing to call on the
	 * service.
	 */
	inner class RouteBinder: Binder()

	/**
	 * Parent of every coroutine in scope; cancelling scope in onDestroy also cancels routeJob, and
	 * the delay in the point loop is where that cancellation takes effect.
	 */
	private val job = SupervisorJob()
	private val scope = CoroutineScope(Dispatchers.Main + job)

	private val binder = RouteBinder()
	private lateinit var locationManager: LocationManager
	private lateinit var route: RoutePath
	private var routeJob: Job? = null

	/**
	 * Degrees added to latitude and to longitude at each step; onStartCommand replaces it by
	 * movement type and processor count before any stepping.
	 */
	private var stepDegrees: Float = 0.00001f
	private var useBearing: Boolean = true // default, will be updated

	/**
	 * Pause after each pushed point, which together with stepDegrees sets the simulated speed.
	 */
	private var updateIntervalMs: Long = 135L

	override fun onBind(intent: Intent): IBinder {
		return binder
	}

	/**
	 * Each cleanup step has its own try, so one failing step does not stop the rest, and
	 * super.onDestroy always runs last.
	 */
	override fun onDestroy() {
		try {
			scope.cancel()
		} catch (e: IllegalStateException) {
			Logger.e("RouteModeService: Error in canceling RouteService serviceScope when service ends: " + e.message)
		}

		// If the service is destroyed before the coroutine assigns locationManager, reading the
		// lateinit field throws, and this catch handles it like a provider error.
		try {
			locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false)
			locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
		} catch (e: Exception) {
			Logger.e("RouteModeService: Error in removing GPS test provider when route service ends: " + e.message)
		}

		try {
			locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
			locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER)
		} catch (e: Exception) {
			Logger.e("RouteModeService: Error in removing NETWORK test provider when route service ends: " + e.message)
		}

		isRunning = false
		// Start posts event 1 and destroy posts event 2, so subscribers and isRunning change
		// together.
		EventBus.getDefault().post(RouteEvent(2))

		try {
			val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
			// Same id as startForeground, so this removes the route notification.
			notificationManager.cancel(9822)

			stopForeground(true)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				stopForeground(STOP_FOREGROUND_REMOVE)
			}

		} catch (e: Exception) {}

		super.onDestroy()
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		isRunning = true
		EventBus.getDefault().post(RouteEvent(1))

		// A new start replaces the running route instead of adding a second one.
		routeJob?.cancel()
		// Everything up to the Default-dispatcher block runs on Main; only the database read is
		// moved to IO.
		routeJob = scope.launch {
			route = withContext(Dispatchers.IO) {
				FakeGpsDatabase.getInstance(this@RouteModeService)
					.routePathDao
					.getSelected()
			}

			val appPrefs = AppPreferences.getInstance(this@RouteModeService)
			useBearing = appPrefs.preferences.getBoolean(appPrefs.appContext.getString(R.string.key_route_bearing),
				appPrefs.appContext.resources.getBoolean(R.bool.pref_route_bearing_default))

			// Both branches give about the same ground speed along a north-south segment. For
			// example, driving with fewer than 8 cores moves 0.00003 degrees, about 3.3 m, every
			// 135 ms, which is about 24.7 m/s. With 8 or more cores it moves 0.00002 degrees every
			// 90 ms, which is the same. Both match the speed set in applyMockAccuracy.
			if (Runtime.getRuntime().availableProcessors() < 8) {
				stepDegrees = when (route.movingType) {
					MoveType.WALKING -> 0.000002f
					MoveType.CYCLING -> 0.0000065f
					MoveType.DRIVING -> 0.00003f
				}

				updateIntervalMs = 135L
			} else {
				stepDegrees = when (route.movingType) {
					MoveType.WALKING -> 0.0000013f
					MoveType.CYCLING -> 0.0000043f
					MoveType.DRIVING -> 0.00002f
				}

				updateIntervalMs = 90L
			}

			val channelImportance: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				NotificationManager.IMPORTANCE_NONE
			} else {
				NotificationManager.IMPORTANCE_LOW
			}

			val channelName = getString(R.string.notification_channel_route_name)
			val channelDescription = getString(R.string.notification_channel_route_description)

			val channelId = createNotificationChannel(this@RouteModeService, channelImportance, false, channelName, channelDescription)

			val stopAction = "com.miderel.fakegps.route_mode"
			val stopIntent = Intent(this@RouteModeService, ForceStopServiceReceiver::class.java)
			stopIntent.putExtra("com.miderel.fakegps.action", stopAction)
			// FLAG_IMMUTABLE is needed on recent Android versions, where a PendingIntent must
			// state whether it is mutable.
			val stopPendingIntent: PendingIntent = PendingIntent.getBroadcast(
				this@RouteModeService, 1,
				stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)

			val notificationIntent = Intent(this@RouteModeService, MainActivity::class.java)
			notificationIntent.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION")

			val stackBuilder = TaskStackBuilder.create(this@RouteModeService)
			stackBuilder.addNextIntentWithParentStack(notificationIntent)
			val pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

			val notification = NotificationCompat.Builder(this@RouteModeService, channelId)
				.setOngoing(true) // won't be cleared in 'Clear All' notifications

				.setSmallIcon(R.drawable.ic_nav_route)
				.setCategory(NotificationCompat.CATEGORY_SERVICE)
				.setContentTitle(getString(R.string.title_route) + ": " + when (route.movingType) {
					MoveType.WALKING -> getString(R.string.walking)
					MoveType.DRIVING -> getString(R.string.driving)
					MoveType.CYCLING -> getString(R.string.cycling)
					else -> ""
				})
				.setContentText(getString(R.string.route_service_notif_small_text))
				.setContentIntent(pendingIntent)
				.setStyle(NotificationCompat.BigTextStyle()
					.bigText(getString(R.string.route_service_notif_big_text) + "\n"
							+ route.startLocation.address + "\n"
							+ route.endLocation.address))
				.addAction(0, getString(R.string.btn_stop), stopPendingIntent)

			// Must come before the long stepping loop so the service runs in the foreground while
			// it sends locations.
			startForeground(9822, notification.build())
			locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

			// Removing first clears a provider left by an earlier start, which could otherwise
			// make addTestProvider fail; a missing provider only logs a warning.
			try {
				locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
			} catch (e: Exception) {
				Logger.w("RouteModeService: Issue (not error) in removing GPS test provider in route service start: " + e.message)
			}

			try {
				locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER)
			} catch (e: Exception) {
				Logger.w("RouteModeService: Issue (not error) in removing NETWORK test provider in route service start: " + e.message)
			}

			try {
				// Declares speed support always and bearing support only when the bearing
				// preference is on, matching what applyMockAccuracy and the loop fill in.
				locationManager.addTestProvider(
					LocationManager.GPS_PROVIDER,
					false, false, false,
					false, false, true, useBearing,
					Criteria.POWER_LOW, Criteria.ACCURACY_FINE
				)

				locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true)
			} catch (e: Exception) {
				Logger.e("RouteModeService: Adding gps provider: " + e.message)
			}

			try {
				locationManager.addTestProvider(
					LocationManager.NETWORK_PROVIDER,
					false, false, false,
					false, false, true, useBearing,
					Criteria.POWER_LOW, Criteria.ACCURACY_FINE
				)

				locationManager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
			} catch (e: Exception) {
				Logger.e("RouteModeService: Adding network provider: " + e.message)
			}

			var locationGps = Location(LocationManager.GPS_PROVIDER)
			var locationNetwork = Location(LocationManager.NETWORK_PROVIDER)

			// Fill in accuracy, bearing and speed so the mock fixes look like real ones
			applyMockAccuracy(this@RouteModeService, locationGps)
			applyMockAccuracy(this@RouteModeService, locationNetwork)

			val routeData = JSONObject(route.urlData)
			// lastLocation is the same object as locationGps, so it always holds the point sent
			// last. Zeroing it here also zeroes locationGps until the first send.
			var lastLocation: Location = locationGps
			lastLocation.latitude = 0.0
			lastLocation.longitude = 0.0

			withContext(Dispatchers.Default) {
				val parser = RouteJsonParser()
				val list: List<List<HashMap<String, String>>> = parser.parse(routeData)
				val path = ArrayList<LatLng>()

				// The parser gives lists of lat/lng maps; they are joined in order into one path,
				// and an entry missing either key is skipped through the caught
				// NullPointerException.
				for (i in list.indices) {
					val point = list[i]

					for (j in point.indices) {
						try {
							val hmPoint = point[j]
							val lat = hmPoint["lat"]?.toDouble()
							val lng = hmPoint["lng"]?.toDouble()
							val position = LatLng(lat!!, lng!!)

							path.add(position)
						} catch (e: NullPointerException) {}
					}
				}

				var degrees: Float? = null
				var p = 0

				// Each pass handles one segment from path[p] to path[p + 1]. An empty path sends
				// nothing and the coroutine ends.
				while (p < path.size) {
					val nextPoints = ArrayList<LatLng>()

					if (p != path.size - 1) {
						val ps = path[p]
						val pe = path[p + 1]

						val latS = ps.latitude
						val lngS = ps.longitude
						val latE = pe.latitude
						val lngE = pe.longitude

						// Equal coordinates count as increasing; such an axis finishes on its
						// first step and stays fixed.
						val incrLat = !(latS > latE)
						val incrLng = !(lngS > lngE)

						var latFinish = false
						var lngFinish = false

						var curLat = latS
						var curLng = lngS

						nextPoints.add(LatLng(
							curLat, curLng
						))

						// Step towards the next point; an axis that would pass its target stays where it is
						while (!latFinish || !lngFinish) {
							// The axes move independently, so travel is diagonal until one axis
							// finishes, then straight. For example, with step 0.00001 and a target
							// 0.00003 north and 0.00001 east, longitude finishes at once. Latitude
							// yields +0.00001 and then +0.00002, and the point is added again when
							// latitude would reach its target. The target itself is sent as the
							// start of the next segment.
							if (!latFinish) {
								val newLat = if (incrLat) curLat + stepDegrees else curLat - stepDegrees
								if (if (incrLat) newLat >= latE else newLat <= latE) {
									latFinish = true
								} else {
									curLat = newLat
								}
							}

							if (!lngFinish) {
								val newLng = if (incrLng) curLng + stepDegrees else curLng - stepDegrees
								if (if (incrLng) newLng >= lngE else newLng <= lngE) {
									lngFinish = true
								} else {
									curLng = newLng
								}
							}

							nextPoints.add(LatLng(
								curLat, curLng
							))
						}
					} else {
						// On the last point: with repeat on, p becomes -1 and the p++ below
						// restarts at 0. Otherwise p becomes p - 1 and p++ restores it, so the
						// last point is sent every interval until the job is cancelled. A
						// one-point path takes this branch at once.
						nextPoints.add(path[p])

						val appPrefs1 = AppPreferences.getInstance(this@RouteModeService)
						val repeat = appPrefs1.preferences.getBoolean(appPrefs1.appContext.getString(R.string.key_route_repeat),
							appPrefs1.appContext.resources.getBoolean(R.bool.pref_route_repeat_default))

						// Start over when the route repeats, otherwise keep sending the last point
						p = if (repeat) -1 else p - 1
					}

					// Counts positions within nextPoints; a one-point list never reaches 2, so the
					// bearing keeps its previous value.
					var start = 1

					for (point in nextPoints) {
						val latCurr = point.latitude
						val lngCurr = point.longitude

						// Bearing is taken at the second point of each segment
						if (start == 2 && useBearing) {
							// Heading from the current point back to the last sent one, turned around
							val currentPoint = LatLng(latCurr, lngCurr)
							val previousPoint = LatLng(lastLocation.latitude, lastLocation.longitude)
							val lat1 = Math.toRadians(currentPoint.latitude)
							val long1 = Math.toRadians(currentPoint.longitude)
							val lat2 = Math.toRadians(previousPoint.latitude)
							val dLon = Math.toRadians(previousPoint.longitude) - long1
							val y = Math.sin(dLon) * Math.cos(lat2)
							val x = Math.sin(lat2) * Math.cos(lat1) - Math.cos(dLon) * (Math.cos(lat2) * Math.sin(lat1))
							var brng = Math.toDegrees(Math.atan2(y, x))
							// Keeps atan2 output in [-180, 180). For a move due north, the heading
							// back is 180, which is wrapped to -180; after the turn-around below
							// it gives 0. A move due east gives about -90, then 90.
							if (!(brng >= -180.0) || !(brng < 180.0)) {
								brng = ((brng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
							}
							brng += 180

							// Values of 0 and 360 are both replaced with 1, so due north reports a
							// bearing of 1.
							if (brng == 360.0) {
								brng = 1.0
							} else if (brng == 0.0) {
								brng = 1.0
							}

							degrees = brng.toFloat()
						}

						// Both fixes get the same wall-clock and elapsed-realtime stamps, so the
						// two providers report identical fixes.
						val timeMillis = System.currentTimeMillis()
						val timeNano = SystemClock.elapsedRealtimeNanos()

						locationNetwork.latitude = latCurr
						locationNetwork.longitude = lngCurr
						locationNetwork.time = timeMillis
						locationNetwork.elapsedRealtimeNanos = timeNano

						locationGps.latitude = latCurr
						locationGps.longitude = lngCurr
						locationGps.time = timeMillis
						locationGps.elapsedRealtimeNanos = timeNano

						// Stays null until the first bearing is computed, or always when bearing
						// is off; after that, every point reuses the last value.
						if (degrees != null) {
							locationNetwork.bearing = degrees
							locationGps.bearing = degrees
						}

						lastLocation = locationGps

						try {
							locationManager.setTestProviderLocation(LocationManager.NETWORK_PROVIDER, locationNetwork)
						} catch (e: Exception) {
							Logger.e("RouteModeService: Error in setting NETWORK test provider in route service: " + e.message)
						}

						try {
							locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, locationGps)
						} catch (e: Exception) {
							Logger.e("RouteModeService: Error in setting GPS test provider in route service: " + e.message)
						}

						delay(updateIntervalMs)

						start++
					}

					p++
				}
			}
		}

		// The route coroutine runs inside scope, so it stops when the service is destroyed or started
		// again.
		return START_STICKY
	}

	companion object {
		/**
		 * Set in onStartCommand and cleared in onDestroy; the JvmField exposes it as a plain
		 * static field.
		 */
		@JvmField var isRunning = false

		/**
		 * Reads routeService.route, so it may only be called after the route has been loaded.
		 * Speeds are in m/s per movement type, and the bearing fields are set only when useBearing
		 * is on.
		 */
		fun applyMockAccuracy(routeService: RouteModeService, location: Location) {
			location.accuracy = 1f
			if (routeService.useBearing) location.bearing = 1f

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (routeService.useBearing) location.bearingAccuracyDegrees = 0.1f
				location.verticalAccuracyMeters = 0.1f
				location.speedAccuracyMetersPerSecond = 0.01f
			}

			location.speed = when (routeService.route.movingType) {
				MoveType.WALKING -> 1.63f
				MoveType.CYCLING -> 5.33f
				MoveType.DRIVING -> 24.72f
			}
		}
	}
}
