/*
 * Room database holding BeatCustom at schema version 1, with the schema not exported. getInstance
 * builds it once, lazily, from the application context, so it holds no reference to an activity.
 * It is then shared by every caller.
 */
package com.example.rbxproject.ROOMcustom;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {BeatCustom.class}, version = 1, exportSchema = false)
public abstract class BeatCustomDatabase extends RoomDatabase {

    private static BeatCustomDatabase instance;

    //Writes run here, off the main thread and in the order they were asked for
    public static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    public abstract BeatCustomDao beatCustomDao();

    // synchronized so two threads making the first call cannot each build their own database.
    public static synchronized BeatCustomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), BeatCustomDatabase.class, "custom_beat_database").build();
        }
        return instance;
    }
}
