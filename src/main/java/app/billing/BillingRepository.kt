/*
 * Drives the Play billing flow and mirrors its results into the local billing database. Starting a
 * connection leads to onBillingSetupFinished, which on OK fetches the premium product's details,
 * stores them and only then queries owned purchases. Purchases reported by the client take the
 * same processPurchases path. A bought purchase is saved, acknowledged when needed and handed to
 * DisburseNonConsumableCoroutine on the IO dispatcher, while unavailable and pending states are
 * posted as BillingEvent on the default EventBus. Both lateinit clients must be set before any
 * method runs or any lazy value is read.
 */
package app.billing

import android.app.Application
import billing.BillingState
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import entities.SkuItem
import events.BillingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.EventBus

/**
 * The one source of billing data: it connects the Play billing client, keeps the products and the
 * premium entitlement in the local billing database and serves them as LiveData (a null state
 * means not premium). The view model that creates it sets the client and the database; marker is
 * unused (callers pass null).
 */
class BillingRepository(@JvmField val application: Application, marker: Any?) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Set by the creator before connectToPlayBillingService; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    /**
     * The lazy values below query it on first access, so it must be set by then; each LiveData is
     * built once and reused.
     */
    lateinit var localCacheBillingClient: LocalBillingDb

    /**
     * Client calls run on Main and each launch switches to IO for database work; the SupervisorJob
     * keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The premium state. */
    @JvmField
    val lazyLogger = lazy { localCacheBillingClient.entitlementDao().getBillingState() }

    /** The products. */
    @JvmField
    val lazyCache = lazy { localCacheBillingClient.augmentedSkuDao.getAll() }

    /** The products already bought. */
    @JvmField
    val lazyProductDao = lazy { localCacheBillingClient.augmentedSkuDao.getByCanPurchase(false) }

    companion object {
        /**
         * The only product that querySkuDetails asks for.
         */
        const val PREMIUM_SKU = "fakegps_premium"

        /**
         * Volatile, so a value written on one thread is seen by readers on other threads; it stays
         * null until something assigns it.
         */
        @Volatile
        @JvmField
        var instance: BillingRepository? = null
    }

    /**
     * Returns true when it started a connection and false when the client was already ready; the
     * outcome arrives later in onBillingSetupFinished.
     */
    fun connectToPlayBillingService(): Boolean {
        Logger.log("BillingRepository: connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only OK goes on to the product query; any code other than BILLING_UNAVAILABLE is just
        // logged, and the stored products stay untouched.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> querySkuDetails()
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                post(BillingEvent.Status.UNAVAILABLE)
            else -> Logger.log("BillingRepository: setup " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Goes through the same ready check, so setup and the product query run again once the
        // client reconnects.
        connectToPlayBillingService()
    }

    /** Stores the products, then looks for purchases, so that an owned product's row exists. */
    private fun querySkuDetails() {
        // One in-app product, so each query writes at most one row.
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(PREMIUM_SKU))
            .setType(BillingClient.SkuType.INAPP).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { result, details ->
            scope.launch(Dispatchers.IO) {
                // A failed or empty query writes no rows but still reaches the purchase query
                // below.
                if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                    for (detail in details) {
                        // New rows start with canPurchase true; a row already stored for that sku
                        // keeps its value.
                        localCacheBillingClient.augmentedSkuDao.insert(
                            SkuItem(detail.sku, true, detail.originalJson)
                        )
                    }
                }
                withContext(Dispatchers.Main) { queryPurchases() }
            }
        }
    }

    private fun queryPurchases() {
        // Reads the client's purchases synchronously; a null list skips processing.
        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        result.purchasesList?.let { processPurchases(it) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // OK with a null list does nothing. Example: two pending purchases post PENDING twice
            // from processPurchases and PENDING_DIALOG once here.
            BillingClient.BillingResponseCode.OK -> purchases?.let {
                processPurchases(it)
                if (it.any { purchase -> purchase.purchaseState == Purchase.PurchaseState.PENDING }) {
                    post(BillingEvent.Status.PENDING_DIALOG)
                }
            }
            // The client already holds the purchase, so the owned list is read again to store it.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            BillingClient.BillingResponseCode.USER_CANCELED ->
                Logger.log("BillingRepository: purchase canceled")
            else -> {
                Logger.log("BillingRepository: purchase failed " + billingResult.debugMessage)
                post(BillingEvent.Status.UNAVAILABLE)
            }
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // States other than PURCHASED and PENDING are ignored.
            when (purchase.purchaseState) {
                // Each bought purchase gets its own IO coroutine, so several purchases may be
                // handled in parallel and in any order.
                Purchase.PurchaseState.PURCHASED -> scope.launch(Dispatchers.IO) {
                    localCacheBillingClient.purchaseDao().insert(purchase)
                    // Acknowledgement is requested only when the purchase is not yet acknowledged,
                    // and its result is only logged.
                    if (!purchase.isAcknowledged) {
                        acknowledge(purchase)
                    }
                    // Runs after the purchase row is stored and the acknowledgement request is
                    // sent, not after that request completes.
                    DisburseNonConsumableCoroutine(this@BillingRepository, purchase).run()
                }
                Purchase.PurchaseState.PENDING -> post(BillingEvent.Status.PENDING)
            }
        }
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken).build()
        playStoreBillingClient.acknowledgePurchase(params) { result ->
            Logger.log("BillingRepository: acknowledged " + result.responseCode)
        }
    }

    private fun post(status: BillingEvent.Status) {
        // Wraps the status in a BillingEvent and posts it on the default EventBus instance.
        EventBus.getDefault().post(BillingEvent(status))
    }
}

/** Stores the entitlement; the premium state LiveData follows. */
fun updatePremiumState(repository: BillingRepository, entitlement: BillingState) {
    // Reads localCacheBillingClient directly, so the repository's database must be set first.
    repository.localCacheBillingClient.entitlementDao().insert(entitlement)
}
