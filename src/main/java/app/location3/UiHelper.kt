/*
 * Provides stateless UI helpers as JVM-static functions on a singleton, so Java callers can use
 * them without an instance. Notification channels are registered only on Android O and later.
 * Dialogs are built with the Material builder, made non-cancelable, shown, and then returned to
 * the caller. Toasts and snackbars do nothing when given a null context or view. Store links fall
 * back to a toast, and theme changes log their errors instead of throwing.
 */
package app.location3

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.miderel.fakegps.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import logging.Logger

object UiHelper {

    @JvmStatic
    fun createNotificationChannel(
        context: Context,
        importance: Int,
        showBadge: Boolean,
        name: String,
        description: String
    ): String {
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id is the package name, a dash, then the name: package "a.b" with name
            // "Tracking" gives "a.b-Tracking". Reusing a name reuses the id, so the system keeps
            // one channel for it. Below API 26 nothing is registered, and the initial empty id is
            // returned.
            channelId = "${context.packageName}-$name"
            val channel =
                NotificationChannel(channelId, name, importance)
            channel.setDescription(description)
            channel.setShowBadge(showBadge)
            // Private visibility hides the notification's content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)

            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        return channelId
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension scales by the display density, and toInt truncates. For example, 10.5dp
        // at density 2.0 gives 21, and 1.3dp at density 1.5 gives 1.95, which becomes 1.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    // Maps the stored theme setting (1..4) to an AppCompat night mode
    @JvmStatic
    fun applyNightMode(theme: Int) {
        // Any value outside 1..4, such as 0 or 5, falls back to light mode, the same as 1.
        val nightMode = when (theme) {
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            3 -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            4 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
        try {
            // A failure here is only logged, so the app keeps running with its current mode.
            AppCompatDelegate.setDefaultNightMode(nightMode)
        } catch (e: Exception) {
            Logger.log("Applying theme error: $e")
        }
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // Only fine location is checked, so a coarse-only grant still returns false.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun openPlayStore(activity: Activity) {
        try {
            // The market scheme needs an installed app that handles it; otherwise startActivity
            // throws ActivityNotFoundException.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "market://details?id=" + activity.application.packageName
                    )
                )
            )
        } catch (error: ActivityNotFoundException) {
            // Without a handler, the user sees a toast instead of a crash.
            showToast(
                activity,
                activity.getString(R.string.error_no_play_store)
            )
        }
    }


    @JvmStatic
    fun showMessageDialog(context: Context, message: Pair<String, String>): AlertDialog {
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        // The pair's first value becomes the title and its second the body. Because the dialog is
        // non-cancelable, only OK closes it.
        dialogBuilder.setMessage(message.second)
            .setCancelable(false)
            .setPositiveButton(
                context.getString(R.string.btn_ok),
                DismissListener
            )
        val alert: AlertDialog = dialogBuilder.create()
        alert.setTitle(message.first)
        alert.show()
        return alert
    }

    /**
     * The listener is stateless, so one shared instance can serve every message dialog.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showToast(context: Context?, message: String) {
        // A null context, for example after a detached screen, skips the toast silently.
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSnackbar(view: View?, message: String) {
        if (view != null)
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showThreeButtonDialog(
        context: Context,
        title: String?,
        message: String,
        positive: String,
        neutral: String,
        negative: String,
        onClickPositive: (DialogInterface, Int) -> Unit,
        neutralButtonClick: (DialogInterface, Int) -> Unit,
        onClickNegative: (DialogInterface, Int) -> Unit
    ): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)
        // When the title is null, no title is set, so the dialog shows only the message.
        if (title != null)
            builder.setTitle(title)
        // Back presses and outside taps do not close this dialog; only its three buttons do. Each
        // lambda receives the dialog and the id of the button that was clicked.
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive, onClickPositive)
            .setNeutralButton(neutral, neutralButtonClick)
            .setNegativeButton(negative, onClickNegative)
        val dialog: AlertDialog = builder.create()
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String,
        positive: String,
        negative: String,
        onClickPositive: (DialogInterface, Int) -> Unit,
        negativeButtonClick: (DialogInterface, Int) -> Unit
    ): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)
        if (title != null)
            builder.setTitle(title)
        // This works like the three-button dialog but without a neutral button.
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive, onClickPositive)
            .setNegativeButton(negative, negativeButtonClick)
        val dialog: AlertDialog = builder.create()
        // The dialog is shown before it is returned, so the caller can keep it to dismiss it
        // later.
        dialog.show()
        return dialog
    }

}
