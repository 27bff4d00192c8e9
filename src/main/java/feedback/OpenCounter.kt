package feedback

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Counts how often the app was opened (App.onCreate adds one per start) and asks for a rating.
 */
class OpenCounter private constructor(context: Context) {

    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    val count: Int
        @JvmName("getOpenCount") get() = preferences.getInt("open_count", 0)

    companion object {
        @Volatile
        private var instance: OpenCounter? = null

        fun getInstance(context: Context): OpenCounter =
            instance ?: synchronized(this) {
                instance ?: OpenCounter(context.applicationContext).also { instance = it }
            }
    }
}
