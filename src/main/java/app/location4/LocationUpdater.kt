/*
 * Location helpers for an Android app: reverse and forward geocoding through the platform
 * Geocoder, hex-encoded digests of the app's signing certificates, and moving a Google Map camera
 * to the fused provider's last known location. The functions share no state, and toHexString is
 * the only one called by another function here. Caught failures are logged through Logger or
 * swallowed, so the caller gets null, an empty list or no camera move instead of an exception.
 */
package app.location4

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.location.Address
import android.location.Geocoder
import android.os.Build
import logging.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale

/**
 * Writes two uppercase hex digits per byte, high nibble first; e.g. byte 0x0A gives 10 ushr 4 = 0
 * and 10 and 15 = 10, so "0A". An empty array yields an empty string.
 */
fun toHexString(byteArray: ByteArray): String {
    val hexChars = "0123456789ABCDEF".toCharArray()
    val result = CharArray(2 * byteArray.size)
    for (i in byteArray.indices) {
        // Masking with 0xFF turns negative bytes into 0..255, so byte -1 becomes 255, giving "FF"
        // and keeping both table indexes in range.
        val b: Int = byteArray[i].toInt() and 0xFF
        result[2 * i] = hexChars[b ushr 4]
        result[2 * i + 1] = hexChars[b and 0x0F]
    }
    return String(result)
}


/**
 * Builds one space-separated string from the first reverse-geocoding result: all address lines,
 * then locality, postal code and country name.
 */
fun getAddressFromLocation(context: Context, latitude: Double, longitude: Double): String? {
    val geocoder = Geocoder(context, Locale.getDefault())
    val stringBuilder = StringBuilder()
    try {
        // Asks for at most one result; any exception from here on is logged and turns into a null
        // return.
        val address: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)
        if (address.size > 0) {
            val addressComponent = address[0]
            val addressLineCount: Int = addressComponent.maxAddressLineIndex
            if (addressLineCount >= 0) {
                for (i in 0..addressLineCount) {
                    try {
                        // Skips lines that are null or the literal text "null"; an exception on
                        // one line is ignored so later lines are still appended.
                        if (addressComponent.getAddressLine(i) != null && addressComponent.getAddressLine(
                                i
                            ) != "null"
                        ) {
                            stringBuilder.append(addressComponent.getAddressLine(i)).append(" ")
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // Example: line "1 Main St", locality "Springfield", postal code "12345" and country
            // "Utopia" give "1 Main St Springfield 12345 Utopia".
            try {
                if (addressComponent.locality != null && addressComponent.locality != "null") {
                    stringBuilder.append(addressComponent.locality).append(" ")
                }
                if (addressComponent.postalCode != null && addressComponent.postalCode != "null") {
                    stringBuilder.append(addressComponent.postalCode).append(" ")
                }
                if (addressComponent.countryName != null && addressComponent.countryName != "null") {
                    stringBuilder.append(addressComponent.countryName)
                }

            } catch (e: Exception) {
                Logger.e("Error fetching address from coordinate: ${e.message}")
                return null
            }
        }
    } catch (e: Exception) {
        Logger.e("Error fetching address from coordinate: ${e.message}")
        return null
    }
    // No results or no usable fields leave the builder empty, which is reported as null rather
    // than "".
    if (stringBuilder.toString() == "") {
        return null
    }
    return stringBuilder.toString()
}


fun getSigningCertificateHashes(context: Context): List<String> {
    val packageName = context.packageName
    try {
        // From Android P, multiple signers return the current APK signers, while a single signer
        // returns its whole rotation history, giving one hash per certificate in the lineage.
        val signers: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNING_CERTIFICATES
            )
            val signing = packageInfo.signingInfo
            if (signing.hasMultipleSigners()) signing.apkContentsSigners
            else signing.signingCertificateHistory
        } else {
            @Suppress("DEPRECATION")
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            @Suppress("DEPRECATION")
            packageInfo.signatures
        }
        // Each certificate is hashed with the "SHA" MessageDigest and hex-encoded; any exception
        // above falls through to the empty list.
        return signers.map { toHexString(MessageDigest.getInstance("SHA").digest(it.toByteArray())) }
    } catch (e: Exception) {
    }
    return emptyList()
}


suspend fun suggestAddressBasedText(
    context: Context,
    partialText: String
): android.location.Address? {
    var result: android.location.Address? = null
    // Geocoding blocks, so it runs on the IO dispatcher; result is captured from the block and
    // returned once withContext finishes.
    withContext(Dispatchers.IO) {
        // Uses the first locale of the list on Android N and later, otherwise the single
        // deprecated locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }

        val geocoder = Geocoder(context, locale)
        try {
            val addresses: List<Address> = geocoder.getFromLocationName(partialText, 1)
            // Keeps the last address with at least one address line; with one result requested, an
            // address without lines leaves result null.
            for (address in addresses) {
                if (address.maxAddressLineIndex != -1) {
                    result = address
                }
            }
        } catch (e: IOException) {
            Logger.e("Error getting suggested address: ${e.message}")
        }
    }
    return result
}


fun moveCameraToLastLocation(fusedLocationClient: FusedLocationProviderClient, map: GoogleMap?) {
    @Suppress("MissingPermission")
    try {
        // The camera moves asynchronously when the task succeeds, after this function has
        // returned, at zoom level 7.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                val lastLocation = LatLng(location.latitude, location.longitude)

                val cameraPosition = CameraPosition.Builder()
                    .target(lastLocation)
                    .zoom(7.0f)
                    .build()
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                map?.moveCamera(cameraUpdate)
            }
        }
    } catch (e: SecurityException) {
        //Tried to access last location when permission has been denied.
        Logger.e("Tried to access last location without permission: ${e.message}")
    }
}
