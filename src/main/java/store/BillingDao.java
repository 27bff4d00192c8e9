/*
 * Writes and watches the single premium_state row.
 */
package store;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import billing.BillingState;

/**
 * The entitlement DAO of the local billing database.
 */
@Dao
public interface BillingDao {

    /**
     * REPLACE overwrites a row with the same key, so storing again keeps one entitlement row
     * rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BillingState state);

    /**
     * Emits null while no entitlement is stored, that is while the user is not premium.
     */
    @Query("SELECT * FROM premium_state LIMIT 1")
    LiveData<BillingState> getBillingState();
}
