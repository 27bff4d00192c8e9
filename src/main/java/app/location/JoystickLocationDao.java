/*
 * Room DAO for the joystick_location table, whose reads fetch only the row with id 1; insert
 * replaces on a key conflict and returns the row id, while update changes the row matching the
 * object's key.
 */
package app.location;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kotlin.coroutines.Continuation;

import app.location2.JoystickLocation;

@Dao
public interface JoystickLocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long  insert(JoystickLocation it);

    @Update
    void update(JoystickLocation it);

    @Query("SELECT * from joystick_location WHERE id = 1")
    LiveData<JoystickLocation> observe();

    @Query("SELECT * from joystick_location WHERE id = 1")
    Object get(Continuation<? super JoystickLocation> $completion);



}
