package com.miderel.fakegps.widget

import android.content.Context
import app.location2.FixedLocation
import app.location2.JoystickLocation
import app.location2.RoutePath
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * What the widgets and the boot receiver read from the databases: the selected place, route and
 * joystick starting point, and the premium state. They run on the main thread, where Room
 * refuses queries, so each read waits for a worker thread. A missing row gives a null address.
 */
object StoredState {

    @JvmStatic
    fun fixedAddress(context: Context): String? = runBlocking(Dispatchers.IO) {
        val dao = FakeGpsDatabase.getInstance(context).fixedLocationDao
        suspendCoroutineUninterceptedOrReturn<FixedLocation?> { dao.getSelected(it) }?.address
    }

    @JvmStatic
    fun routeStartAddress(context: Context): String? = selectedRoute(context)?.startLocation?.address

    @JvmStatic
    fun routeEndAddress(context: Context): String? = selectedRoute(context)?.endLocation?.address

    private fun selectedRoute(context: Context) = runBlocking(Dispatchers.IO) {
        val dao = FakeGpsDatabase.getInstance(context).routePathDao
        suspendCoroutineUninterceptedOrReturn<RoutePath?> { dao.getSelected(it) }
    }

    @JvmStatic
    fun joystickAddress(context: Context): String? = runBlocking(Dispatchers.IO) {
        val dao = FakeGpsDatabase.getInstance(context).joystickLocationDao
        suspendCoroutineUninterceptedOrReturn<JoystickLocation?> { dao.get(it) }?.address
    }

    /**
     * Premium is the billing state: the entitlement row that the billing repository stores once
     * the purchase is disbursed (the same row as BillingDao.getBillingState).
     */
    @JvmStatic
    fun isPremium(context: Context): Boolean = runBlocking(Dispatchers.IO) {
        LocalBillingDb.getInstance(context).query("SELECT * FROM premium_state LIMIT 1", null).use {
            it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("isPremium")) != 0
        }
    }
}
