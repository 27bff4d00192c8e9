/*
 * Declares the Room queries for route_path rows: LiveData observers for all routes (newest id
 * first), one id, or the selected route; blocking and suspending reads; inserts that replace a row
 * with the same id; deletion by id; and moving the selected flag between two routes.
 */
package app.location;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kotlin.coroutines.Continuation;
import app.location2.RoutePath;

import java.util.List;

@Dao
public interface RouteDao {
    @Query("SELECT * FROM route_path ORDER BY id DESC")
    LiveData<List<RoutePath>> observeAll();

    @Query("SELECT * from route_path WHERE id = :id")
    LiveData<RoutePath> observeById(long id);

    /**
     * Filters on selected = 1, so the value is null while no route is selected.
     */
    @Query("SELECT * from route_path WHERE selected = 1")
    LiveData<RoutePath> observeSelected();

    @Query("SELECT * from route_path WHERE id = :id")
    RoutePath getById(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoutePath route);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAndReturnId(RoutePath route);

    @Query("DELETE from route_path WHERE id = :key")
    void deleteById(long key);

    @Query("SELECT * from route_path WHERE selected = 1")
    Object getSelected(Continuation<? super RoutePath> $completion);

    // Deselects the route with oldId and selects the one with newId
    @Query("UPDATE  route_path SET selected = CASE id WHEN  :oldId THEN 0 WHEN :newId THEN 1 ELSE selected END ")
    void switchSelected(long oldId, long newId);
}
