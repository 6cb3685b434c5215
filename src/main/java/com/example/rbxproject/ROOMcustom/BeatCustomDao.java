/*
 * Room data-access interface for custom_beat_table: insert or delete one beat, clear the table,
 * and an observable list of all rows that Room emits again after writes.
 */
package com.example.rbxproject.ROOMcustom;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BeatCustomDao {

    @Insert
    void insert(BeatCustom beatCustom);

    @Delete
    void delete(BeatCustom beatCustom);

    @Query("DELETE FROM custom_beat_table")
    void deleteAllBeats();

    @Query("SELECT * FROM custom_beat_table")
    LiveData<List<BeatCustom>> getAllBeats();
}
