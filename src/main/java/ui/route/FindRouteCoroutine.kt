/*
 * Requests a route between the view model's origin and destination stops from a directions
 * endpoint set in the app's preferences, then turns the JSON answer into a red polyline and a
 * route record. `run` reads its inputs from the view model and builds a query URL. It downloads
 * the body on the IO dispatcher and parses it with RouteJsonParser on the Default dispatcher.
 * Every outcome is written back into the view model's observable values. Both stops must be set
 * before `run` is called, because they are read with non-null assertions.
 */
package ui.route

import android.graphics.Color
import app.location2.RoutePath
import logging.Logger
import com.miderel.fakegps.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import model.MoveType
import model.RouteStep
import parser.RouteJsonParser
import app.location4.getSigningCertificateHashes
import settings.AppPreferences

/**
 * Holds no state of its own; all inputs and outputs pass through the given view model.
 */
class FindRouteCoroutine(private val viewModel: AddRouteViewModel) {
    suspend fun run() {

        // Raised before any work starts; only the successful drawing path below sets it back to
        // false.
        viewModel.isFindingRoute.value = true

        val origin = viewModel.originStop.value!!
        val dest = viewModel.destinationStop.value!!
        // May be null, and the `when` below then falls through to "driving", as does any other
        // move type.
        val mode = viewModel.moveType.value

        // Map the move type to the travel mode of the route's query.
        val routeMode = when (mode) {
            MoveType.WALKING -> "walking"
            MoveType.CYCLING -> "bicycling"
            else -> "driving"
        }

        // Build up the generated url query for json formatting. The directions URL is a setting.
        val appPrefs = AppPreferences.getInstance(viewModel.app)
        // For example, origin (1.5, 2.5), destination (3.0, 4.0) and WALKING give
        // "<base>?origin=1.5,2.5&destination=3.0,4.0&sensor=false&mode=walking".
        val generatedUrl = appPrefs.preferences.getString(appPrefs.appContext.getString(R.string.key_route_directions_url), appPrefs.appContext.getString(R.string.pref_route_directions_url_default)) + "?" +
            "origin=${origin.latitude},${origin.longitude}" +
            "&destination=${dest.latitude},${dest.longitude}" +
            "&sensor=false" +
            "&mode=$routeMode"

        val resultJson = viewModel.app.let { context ->
            withContext(Dispatchers.IO) {
                // Stays empty if any step below throws, and the empty string is later reported as
                // a missing connection.
                var result = ""
                var stream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    val apiKey = "YOUR_API_KEY"
                    val url = URL(generatedUrl + "&key=$apiKey")
                    connection = url.openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.doOutput = true
                    connection.setRequestProperty(
                        "Content-Type",
                        "application/json; charset=UTF-8"
                    )
                    connection.setRequestProperty("Accept", "application/json")
                    connection.setRequestProperty(
                        "X-Android-Package",
                        viewModel.app.packageName
                    )
                    for (cert in getSigningCertificateHashes(context)) {
                        connection.setRequestProperty("X-Android-Cert", cert)
                    }
                    connection.requestMethod = "POST"

                    connection.connect()

                    // HttpURLConnection throws here for error statuses, so those also end in the
                    // catch block with an empty result.
                    stream = connection.inputStream
                    val jsonResults = StringBuffer()
                    val reader = BufferedReader(InputStreamReader(stream))
                    // The lines are joined without separators, which keeps the JSON text valid.
                    reader.lineSequence().forEach { jsonResults.append(it) }
                    result = jsonResults.toString()
                    reader.close()
                } catch (e: Exception) {
                    Logger.log("Error getting route json result from generated url: " + e.message)
                } finally {
                    // Runs on both success and failure, so the stream and the connection are
                    // released either way.
                    stream?.close()
                    connection?.disconnect()
                }
                result
            }
        }

        // A body made only of whitespace counts as no answer.
        if (resultJson.isNotEmpty() && resultJson.trim().isNotBlank()) {

            // Parse the json results to useable data objects.
            val response: List<List<HashMap<String, String>>>? = try {
                val jsonResponse = JSONObject(resultJson)

                // Check if the response contain any error messages.
                if (jsonResponse.has("error_message")) {

                    // Inform user with what error is and stop this process completely.
                    viewModel.errorMessage.value = when (jsonResponse.get("status")) {
                        "OVER_QUERY_LIMIT" -> {
                            viewModel.app.getString(R.string.find_route_error_query_limit)
                        }
                        "ZERO_RESULTS" -> {
                            viewModel.app.getString(R.string.find_route_error_zero_result)
                        }
                        "REQUEST_DENIED" -> {
                            viewModel.app.getString(R.string.find_route_error_request_denied)
                        }
                        else -> {
                            viewModel.app.getString(R.string.find_route_error_unknown)
                        }
                    }

                    // Leaves `run` entirely from inside the try expression, so no route or
                    // polyline is set.
                    return
                }

                // The value of this inner try becomes `response`. A parser failure sets the
                // parsing error and returns.
                try {
                    withContext(Dispatchers.Default) {
                        RouteJsonParser().parse(jsonResponse)
                    }
                } catch (e: Exception) {
                    viewModel.errorMessage.value =
                        viewModel.app.getString(R.string.find_route_error_parsing)
                    return
                }

            } catch (e: Exception) {
                viewModel.errorMessage.value =
                    viewModel.app.getString(R.string.find_route_error_parsing)
                return
            }

            // Draw the layout line.
            if (response.isNullOrEmpty()) {
                val travelMode = when (viewModel.moveType.value) {
                    MoveType.WALKING -> viewModel.app.getString(R.string.walking)
                    MoveType.CYCLING -> viewModel.app.getString(R.string.cycling)
                    MoveType.DRIVING -> viewModel.app.getString(R.string.driving)
                    else -> ""
                }.lowercase(Locale.US)
                viewModel.errorMessage.value =
                    viewModel.app.getString(R.string.find_route_error_zero_result, travelMode)
            } else {
                var lineOptions: PolylineOptions? = null
                for (path in response) {
                    val latLngPoints = ArrayList<LatLng>()
                    // A fresh options object is created for each path, and the point list is
                    // rebuilt along with it.
                    lineOptions = PolylineOptions()
                    for (point in path) {
                        // A missing coordinate falls back to (0, 0) for the whole point.
                        val (lat, lng) = try {
                            Pair(point["lat"]!!.toDouble(), point["lng"]!!.toDouble())
                        } catch (e: NullPointerException) {
                            Pair(0.0, 0.0)
                        }
                        latLngPoints.add(LatLng(lat, lng))
                    }
                    lineOptions.addAll(latLngPoints)
                    // The width and colour are fixed here rather than read from settings.
                    lineOptions.width(10f)
                    lineOptions.color(Color.RED)
                }
                if (lineOptions != null) {
                    viewModel.polylineOptions.value = lineOptions
                    viewModel.isFindingRoute.value = false

                    // Stores the raw JSON together with the stops and the move type. The move type
                    // is read with a non-null assertion, so a null type throws at this point.
                    viewModel.route.value = RoutePath(
                        0L, viewModel.originStop.value!!,
                        viewModel.destinationStop.value!!,
                        viewModel.moveType.value!!,
                        resultJson, false
                    )
                    // Moves the screen flow on to saving, but only after the polyline and the
                    // route have been published.
                    viewModel.stepMode.value = RouteStep.SAVE_ROUTE
                } else {
                    viewModel.errorMessage.value =
                        viewModel.app.getString(R.string.find_route_error_drawing_line)
                }
            }

        } else {
            viewModel.errorMessage.value =
                viewModel.app.getString(R.string.find_route_error_no_internet)
        }
    }
}
