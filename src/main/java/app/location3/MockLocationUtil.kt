/*
 * Starts and stops the mock location service and checks whether this app holds the mock-location
 * app-op. Starting can also warn about a disabled GPS provider and open Google Maps, depending on
 * two stored preferences.
 */
@file:JvmName("MockLocationUtil")

package app.location3

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.miderel.fakegps.R
import settings.AppPreferences

fun startMockService(activity: Activity, intent: Intent) {

        // The service starts before any check, so neither the warning nor the Maps step can
        // prevent it.
        activity.startService(intent)

        val appPrefs = AppPreferences.getInstance(activity)

        // Falls back to the boolean resource default when the preference was never set.
        val noGpsWarning = appPrefs.preferences.getBoolean(
            appPrefs.appContext.getString(R.string.key_no_gps_warning),
            appPrefs.appContext.resources.getBoolean(R.bool.pref_no_gps_warning_default)
        )

        if (noGpsWarning) {
            val locMan = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gpsEnabled = false
            // If the provider check throws, gpsEnabled stays false and the warning is shown.
            try {
                gpsEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                // ignore
            }
            if (!gpsEnabled) {
                // The positive button opens the system location-source settings, then closes the
                // dialog.
                val clickPositive = { dlg: DialogInterface, i: Int ->
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    dlg.dismiss()
                }
                // API 28 (Pie) and later gets a different message text from older releases.
                val message: String =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        activity.getString(R.string.dlg_warning_no_gps_message)
                    else
                        activity.getString(R.string.dlg_warning_no_gps_message_pre_pie)
                UiHelper.showTwoButtonDialog(
                    context = activity,
                    title = activity.getString(R.string.dlg_warning_no_gps_title),
                    message = message,
                    positive = activity.getString(R.string.btn_turn_on),
                    negative = activity.getString(R.string.btn_ignore),
                    onClickPositive = clickPositive,
                    negativeButtonClick = DismissClickListener
                )
            }
        }
        val mapsPrefs = AppPreferences.getInstance(activity)
        val openGoogleMaps = mapsPrefs.preferences.getBoolean(
            mapsPrefs.appContext.getString(R.string.key_open_google_maps),
            mapsPrefs.appContext.resources.getBoolean(R.bool.pref_open_google_maps_default)
        )
        // This step runs whether or not the GPS warning dialog was shown.
        if (openGoogleMaps) {
            // A view intent with no data, limited to the Google Maps package. resolveActivity
            // returns null when nothing can handle it, and a toast is shown instead.
            val intent = Intent(Intent.ACTION_VIEW, null)
            intent.setPackage("com.google.android.apps.maps")
            if (intent.resolveActivity(activity.packageManager) != null)
                activity.startActivity(intent)
            else
                UiHelper.showToast(activity, activity.getString(R.string.maps_not_installed))
        }
}


fun stopMockService(activity: Activity, intent: Intent) {
    // Stops the service started by startMockService with the same intent.
    activity.stopService(intent)
}


/**
 * Only MODE_ALLOWED counts as enabled; any other mode returns false.
 */
fun isMockLocationEnabled(mContext: Context): Boolean {
    try {
        // API 29 and later uses unsafeCheckOp, earlier releases use checkOp, for the same
        // mock-location op and this process's uid.
        if (Build.VERSION.SDK_INT >= 29)
            return ((mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                .unsafeCheckOp("android:mock_location", Process.myUid(), mContext.packageName)
                    == AppOpsManager.MODE_ALLOWED)
        else
            return ((mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                .checkOp("android:mock_location", Process.myUid(), mContext.packageName)
                    == AppOpsManager.MODE_ALLOWED)
    } catch (_exception: Exception) {
    }
    // Reached only when the check throws, which is treated as not enabled.
    return false
}
