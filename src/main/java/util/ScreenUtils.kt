/*
 * Each function forwards straight to AppUtils and returns what that call returns. The Activity
 * ones run inside with(AppUtils), so that AppUtils' extension members on Activity, such as
 * hideKeyboard and requestPermission, resolve against the given activity.
 */
package util

import android.app.Activity
import android.view.View
import app.util.AppUtils

/*
 * The AppUtils screen helpers in the short forms that the map screens and mode fragments call.
 */

fun View.setTopMargin(topMargin: Int) = AppUtils.setTopMargin(this, topMargin)

fun View.setBottomMargin(bottomMargin: Int) = AppUtils.setBottomMargin(this, bottomMargin)

val Activity.statusBarHeight: Int
    get() = with(AppUtils) { getStatusBarHeight() }

val Activity.navigationBarHeight: Int
    get() = with(AppUtils) { getNavigationBarHeight() }

fun Activity.setTransparentStatusBar() = with(AppUtils) { setTransparentStatusBar() }

fun hideKeyboard(activity: Activity, view: View) = with(AppUtils) { activity.hideKeyboard(view) }

fun checkPlayServices(activity: Activity) = AppUtils.checkPlayServices(activity)

fun requestPermissionsSafely(activity: Activity, permission: String, requestCode: Int) =
    with(AppUtils) { activity.requestPermission(permission, requestCode) }
