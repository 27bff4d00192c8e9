/*
 * A process-wide singleton built on the application context reads the open count from the default
 * preferences and shows a two-button rate dialog whose actions are wired to that same dialog.
 */
package feedback

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.location3.NegativeRateAction
import app.location3.PositiveRateAction
import app.location3.UiHelper
import com.miderel.fakegps.R
import kotlin.jvm.internal.Ref

/**
 * Counts how often the app was opened (App.onCreate adds one per start) and asks for a rating.
 */
class OpenCounter private constructor(context: Context) {

    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    val count: Int
        /**
         * Reads open_count on every access, 0 before anything is stored; Java callers see this
         * getter as getOpenCount.
         */
        @JvmName("getOpenCount") get() = preferences.getInt("open_count", 0)

    /**
     * The rate prompt, as on the dashboard's rate card: yes stores dont_ask and opens the store
     * page, not really stores asked_once.
     */
    fun show(activity: Activity) {
        // The holder lets NegativeRateAction be given the dialog before it exists; the dialog is
        // put in only after showTwoButtonDialog returns it.
        val dialogHolder = Ref.ObjectRef<AlertDialog>()
        dialogHolder.element = UiHelper.showTwoButtonDialog(
            activity,
            activity.getString(R.string.rate),
            activity.getString(R.string.rate_enjoying_question),
            activity.getString(R.string.btn_yes),
            activity.getString(R.string.btn_not_really),
            PositiveRateAction(activity),
            NegativeRateAction(activity, dialogHolder)
        )
    }

    companion object {
        @Volatile
        private var instance: OpenCounter? = null

        /**
         * Double-checked locking on a volatile field: at most one instance is built, and using the
         * application context keeps it from holding on to an activity.
         */
        fun getInstance(context: Context): OpenCounter =
            instance ?: synchronized(this) {
                instance ?: OpenCounter(context.applicationContext).also { instance = it }
            }
    }
}
