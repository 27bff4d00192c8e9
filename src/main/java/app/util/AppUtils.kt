/*
 * A set of stateless helpers kept in a companion object: a Play services check, small list and
 * integer helpers, Activity extensions for permissions, the keyboard, system bar sizes and status
 * bar styling, view margin setters, address formatting and Base64 text decoding. No helper reads
 * or writes shared state, so they can be called in any order. The Activity extensions are members
 * of the companion, so callers need an import of them or the companion as receiver.
 */
package app.util

import android.app.Activity
import android.content.res.Configuration
import android.location.Address
import android.os.Build
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.miderel.fakegps.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.nio.charset.Charset
import java.util.Collections

class AppUtils {

    companion object {

        /**
         * Each property makes its own instance when the companion initialises, so defaultInstance
         * and sharedInstance are different objects of a class with no state.
         */
        val defaultInstance = AppUtils()

        val sharedInstance = AppUtils()

        fun checkPlayServices(activity: Activity):Boolean{

            val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
            // Returns false whenever services are missing; a resolvable error shows the platform
            // dialog with 1122 as its request code, any other error shows a toast.
            return if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(activity, resultCode, 1122).show()
                }else{
                    Toast.makeText(activity, activity.getString(R.string.error_play_services), Toast.LENGTH_LONG).show()
                }
                false
            }else{
                true
            }
        }

        fun singletonList(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        fun listOf(vararg elements: Any?): List<Any?> {
            // asList wraps the vararg array rather than copying it; an empty call returns the
            // shared empty list.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        // returns an empty or singleton list for short lists, the list itself otherwise
        fun compactList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonList(list[0])
                else -> list
            }
        }

        // hash map capacity for the expected number of entries at a 0.75 load factor
        fun capacityForSize(expectedSize: Int): Int {
            return when {
                // Negative sizes pass through unchanged and 0 to 2 get one extra slot, e.g. 2
                // gives 3.
                expectedSize < 0 -> expectedSize
                expectedSize < 3 -> expectedSize + 1
                // For example 10 gives 10 / 0.75 + 1 = 14.33, truncated to 14; sizes of 2^30 and
                // above give Int.MAX_VALUE.
                expectedSize < 1073741824 -> (expectedSize / 0.75F + 1.0F).toInt()
                else -> Int.MAX_VALUE
            }
        }

        // remainder that is never negative for a positive divisor
        fun positiveModulo(value: Int, divisor: Int): Int {
            val remainder = value % divisor
            // For example -7 % 3 is -1 in Kotlin, so the result is -1 + 3 = 2; a zero divisor
            // throws ArithmeticException.
            return if (remainder < 0) remainder + divisor else remainder
        }

        fun Activity.requestPermission(permission:String,requestCode: Int){
            ActivityCompat.requestPermissions(this,arrayOf(permission),
                requestCode)
        }

        fun Activity.hideKeyboard(view : View){
            val inputMethodManager =
                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun Activity.getStatusBarHeight():Int {
            // getIdentifier returns 0 when the platform has no such dimen, which leads to a height
            // of 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return when {
                resourceId > 0 -> {
                    resources.getDimensionPixelSize(resourceId)
                }
                else -> 0
            }
        }

        fun Activity.getNavigationBarHeight():Int {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return when {
                resourceId > 0 -> {
                    resources.getDimensionPixelSize(resourceId)
                }
                else -> 0
            }
        }

        fun formatAddress(address:Address):String{
            val stringBuilder = StringBuilder()
            stringBuilder.append(address.getAddressLine(0))
            stringBuilder.append(" ")
            for (i in 1..address.maxAddressLineIndex){
                stringBuilder.append(address.getAddressLine(i))
                if(i != address.maxAddressLineIndex)
                    stringBuilder.append(", ")
            }
            return stringBuilder.toString()
        }

        fun setBottomMargin(view:View, bottomMargin:Int) {
            // The cast throws ClassCastException when the parent's params have no margins, and the
            // other three margins are reset to 0.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, bottomMargin)
            // Assigning the params back makes the view request a new layout.
            view.layoutParams = params
        }

        fun setTopMargin(view:View, topMargin:Int) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, topMargin, 0, 0)
            view.layoutParams = params
        }

        fun Activity.setTransparentStatusBar(){
            // From Android R the window stops fitting system windows; older versions reach edge to
            // edge through systemUiVisibility flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            }else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val uiMode = window.context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                when (uiMode) {
                    // In night mode the dark-icon flags are left off so icons stay light on a dark
                    // bar.
                    Configuration.UI_MODE_NIGHT_YES -> {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    else -> {
                        // The light navigation bar flag exists only from Android O, so older
                        // versions set just the light status bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
            }
            // Both branches end here: the window draws its own bar backgrounds, and the status bar
            // gets a colour resource.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(window.context, R.color.statusBarHalfTransparent)
        }

        fun decodeBase64(str:String):String{
            // Base64.decode throws IllegalArgumentException on malformed input, and the bytes are
            // then read as UTF-8.
            val decodedBytes: ByteArray = Base64.decode(
                str,
                Base64.DEFAULT
            )
            return String(decodedBytes, Charset.forName("UTF-8"))
        }

        // Hands the text on as given; the links stay as they are written.
        @JvmStatic
        fun decodeString(text: String): String = text

    }

}
