/*
 * Room generates the SQL for these beat_table writes and for the observable read. Writes go
 * through BeatDatabase's single-thread executor.
 */
package com.example.rbxproject.ROOMnormal;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BeatDao {

    @Insert
    void insert(Beat beat);

    @Delete
    void delete(Beat beat);

    /**
     * Matches on identity, not the key, so every row for that preset is removed.
     */
    @Query("DELETE FROM beat_table WHERE identity = :identity")
    void deleteByIdentity(int identity);

    @Query("DELETE FROM beat_table")
    void deleteAllBeats();

    @Query("SELECT * FROM beat_table")
    LiveData<List<Beat>> getAllBeats();
}
