/*
 * Each read fetches the database singleton and a DAO, runs one query on the IO dispatcher and
 * blocks the caller until it returns, then maps the row to its address.
 */
package com.miderel.fakegps.widget

import android.content.Context
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * What the widgets and the boot receiver read from the databases: the selected place, route and
 * joystick starting point, and the premium state. They run on the main thread, where Room
 * refuses queries, so each read waits for a worker thread. A missing row gives a null address.
 */
object StoredState {

    @JvmStatic
    fun fixedAddress(context: Context): String? = runBlocking(Dispatchers.IO) {
        FakeGpsDatabase.getInstance(context).fixedLocationDao.getSelected()?.address
    }

    @JvmStatic
    fun routeStartAddress(context: Context): String? = selectedRoute(context)?.startLocation?.address

    @JvmStatic
    fun routeEndAddress(context: Context): String? = selectedRoute(context)?.endLocation?.address

    /**
     * Gives null when no route is selected, which the callers turn into a null address.
     */
    private fun selectedRoute(context: Context) = runBlocking(Dispatchers.IO) {
        FakeGpsDatabase.getInstance(context).routePathDao.getSelected()
    }

    @JvmStatic
    fun joystickAddress(context: Context): String? = runBlocking(Dispatchers.IO) {
        FakeGpsDatabase.getInstance(context).joystickLocationDao.get()?.address
    }

    /**
     * Premium is the billing state: the entitlement row that the billing repository stores once
     * the purchase is disbursed (the same row as BillingDao.getBillingState).
     */
    @JvmStatic
    fun isPremium(context: Context): Boolean = runBlocking(Dispatchers.IO) {
        // A raw query gives a synchronous answer where BillingDao's LiveData would not; use closes
        // the cursor even if reading throws.
        LocalBillingDb.getInstance(context).query("SELECT * FROM premium_state LIMIT 1", null).use {
            // An empty table gives false, any nonzero isPremium counts as premium, and a missing
            // column throws.
            it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("isPremium")) != 0
        }
    }
}
