/*
 * Returns the insets with the system window part consumed, so the attached view's children receive
 * none of it.
 */
package com.miderel.fakegps.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

object WindowInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return insets.consumeSystemWindowInsets()
    }
}
