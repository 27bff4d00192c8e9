/*
 * parse walks routes, their legs and the legs' steps, appending every step's decoded polyline to
 * one flat path per route, so step boundaries are lost. A missing key throws JSONException; an
 * empty routes array gives an empty list and a route without legs an empty path.
 */
package parser

import org.json.JSONObject

/**
 * Reads a stored directions response: one list of points per route, made of the decoded
 * polylines of all its legs' steps in order. Each point has "lat" and "lng" as text.
 */
class RouteJsonParser {

    fun parse(jObject: JSONObject): List<List<HashMap<String, String>>> {
        val routes = ArrayList<List<HashMap<String, String>>>()
        val jRoutes = jObject.getJSONArray("routes")
        for (i in 0 until jRoutes.length()) {
            val path = ArrayList<HashMap<String, String>>()
            val jLegs = jRoutes.getJSONObject(i).getJSONArray("legs")
            for (j in 0 until jLegs.length()) {
                val jSteps = jLegs.getJSONObject(j).getJSONArray("steps")
                for (k in 0 until jSteps.length()) {
                    val points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points")
                    for (point in decodePoly(points)) {
                        path.add(hashMapOf("lat" to point.first.toString(), "lng" to point.second.toString()))
                    }
                }
            }
            routes.add(path)
        }
        return routes
    }

    /**
     * The encoded polyline format: each value is the change from the previous point times 1e5,
     * zigzag-signed and written in 5-bit chunks offset by 63.
     */
    private fun decodePoly(encoded: String): List<Pair<Double, Double>> {
        val poly = ArrayList<Pair<Double, Double>>()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            val values = IntArray(2)
            for (n in 0..1) {
                var shift = 0
                var result = 0
                var b: Int
                do {
                    // Each character minus 63 gives six bits: the low five are data and the 0x20
                    // bit says another chunk follows. For example '@' is 64, so b is 1, the loop
                    // stops and result is 1.
                    b = encoded[index++].code - 63
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                // Zigzag sign, where an odd result is negative: result 1 gives (0).inv() = -1,
                // result 2 gives 1, result 3 gives -2.
                values[n] = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            }
            lat += values[0]
            lng += values[1]
            // The sums stay integers in units of 1e-5 degrees and are divided only here, so
            // rounding never piles up from point to point.
            poly.add(Pair(lat / 1E5, lng / 1E5))
        }
        return poly
    }
}
