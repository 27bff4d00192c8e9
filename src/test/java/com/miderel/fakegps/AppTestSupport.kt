package com.miderel.fakegps

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import app.billing.BillingRepository
import com.android.billingclient.api.TestPurchases
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import feedback.OpenCounter
import org.robolectric.Shadows.shadowOf
import settings.AppPreferences

/**
 * Robolectric gives each test a new Application while the app's process-wide singletons (the
 * databases, the preferences, the open counter, the billing repository, the shared view model
 * factory and the stand-in's recorded purchases) outlive it: each test class forgets them after
 * each test.
 */
fun resetAppSingletons() {
    TestPurchases.clearPurchasesForTest()
    BillingRepository.instance = null
    AppPreferences.instance = null
    for (type in listOf(FakeGpsDatabase::class.java, LocalBillingDb::class.java, OpenCounter::class.java)) {
        val field = type.declaredFields.first { it.name == "INSTANCE" || it.name == "instance" }
        field.isAccessible = true
        (field.get(null) as? RoomDatabase)?.close()
        field.set(null, null)
    }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

/** Idles the main looper until the condition holds; IO coroutines and Room finish on their own threads. */
fun idleUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in $timeoutMillis ms")
}
