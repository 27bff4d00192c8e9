package billing

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The premium entitlement kept in the local billing database. The row is written only when the
 * premium purchase is disbursed, so a missing row (a null state) means not premium.
 */
@Entity(tableName = "premium_state")
data class BillingState(val isPremium: Boolean) {
    /** The one row of the table. */
    @PrimaryKey
    var id: Int = 1
}
