/*
 * Holds one lazily built Room database per process, plus the executor that serialises its writes.
 * BeatViewModel reads through the DAO and queues its writes there.
 */
package com.example.rbxproject.ROOMnormal;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {Beat.class}, version = 1, exportSchema = false)
public abstract class BeatDatabase extends RoomDatabase {

    private static BeatDatabase instance;

    //Writes run here, off the main thread and in the order they were asked for
    public static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    public abstract BeatDao beatDao();

    // Synchronized so concurrent first callers share one instance. The application context keeps
    // the singleton from holding an activity.
    public static synchronized BeatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), BeatDatabase.class, "beat_database").build();
        }
        return instance;
    }
}
