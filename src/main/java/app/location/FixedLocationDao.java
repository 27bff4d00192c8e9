/*
 * Room DAO for the fixed_locations table: inserts that replace rows with a clashing key, one-shot
 * and observed reads by id, a newest-first list, deletion by id, and tracking of the selected row
 * through the isSelected column.
 */
package app.location;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import app.location2.FixedLocation;

import java.util.List;

@Dao
public interface FixedLocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insert(FixedLocation it);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long  insertAndReturnId(FixedLocation it);


    @Query("SELECT * FROM fixed_locations ORDER BY id DESC")
    LiveData<List<FixedLocation>> getAllNewestFirst();

    @Query("SELECT * from fixed_locations WHERE id = :id")
    FixedLocation getById(long id);

    @Query("SELECT * from fixed_locations WHERE id = :id")
    LiveData<FixedLocation> observeById(long id);


    @Query("DELETE from fixed_locations WHERE id = :key")
    void deleteById(long key);

    /**
     * Sets oldId to 0 and newId to 1; every other row keeps its value. If both ids match, the row
     * gets 0.
     */
    @Query("UPDATE  fixed_locations SET isSelected = CASE id WHEN  :oldId THEN 0 WHEN :newId THEN 1 ELSE isSelected END ")
    void setSelected(long oldId, long newId);

    /**
     * Suspending read of the row with isSelected = 1; with no ORDER BY, if several rows are
     * selected the row returned is whichever SQLite yields first.
     */
    @Query("SELECT * from fixed_locations WHERE isSelected = 1")
    Object getSelected(Continuation<? super FixedLocation> $completion);

      @Query("SELECT * from fixed_locations WHERE isSelected = 1")
    LiveData<FixedLocation> observeSelected();

}
