/*
 * Grants the entitlement for a non-consumable purchase. For the premium SKU it stores a premium
 * BillingState on the IO dispatcher and then updates that SKU's cached record. For any SKU it ends
 * by deleting the purchase from the local purchase cache.
 */
package app.billing

import billing.BillingState
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DisburseNonConsumableCoroutine(
    private val repository: BillingRepository,
    private val purchase: Purchase,
) {

    suspend fun run() {
        when (purchase.sku) {
            "fakegps_premium" -> {
                val entitlement = BillingState(isPremium = true)
                withContext(Dispatchers.IO) {
                    updatePremiumState(repository, entitlement)
                }
                repository.localCacheBillingClient.augmentedSkuDao.update(
                    purchase.sku,
                    !entitlement.isPremium,
                )
            }
        }
        // The purchase is removed from the local cache whatever its SKU
        repository.localCacheBillingClient.purchaseDao()
            .delete(purchase)
    }
}
