/*
 * Set as the bottom bar's reselect listener, it stops a tap on the current tab from re-running
 * navigation.
 */
package com.miderel.fakegps.ui

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

object NavReselectListener : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        // Reselecting a tab does nothing.
    }
}
