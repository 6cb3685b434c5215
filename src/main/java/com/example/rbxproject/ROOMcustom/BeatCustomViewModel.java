/*
 * AndroidViewModel that opens the shared database and exposes its beats. Reads come from one
 * LiveData query fetched in the constructor. insert, delete and deleteAllBeats queue their DAO
 * call on the database's write executor and return at once, so callers see the result only when
 * Room next emits the updated list.
 */
package com.example.rbxproject.ROOMcustom;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

//The saved custom beats, shared by Custom_Create and the Custom tab
public class BeatCustomViewModel extends AndroidViewModel {

    private final BeatCustomDao beatCustomDao;
    /**
     * Fetched once, so every observer of this model shares the same query.
     */
    private final LiveData<List<BeatCustom>> allBeats;

    public BeatCustomViewModel(@NonNull Application application) {
        super(application);
        beatCustomDao = BeatCustomDatabase.getInstance(application).beatCustomDao();
        allBeats = beatCustomDao.getAllBeats();
    }

    public LiveData<List<BeatCustom>> getAllBeats() {
        return allBeats;
    }

    /**
     * Returns before the row is stored; the caller should watch allBeats rather than assume the
     * insert has finished.
     */
    public void insert(final BeatCustom beatCustom) {
        BeatCustomDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatCustomDao.insert(beatCustom);
            }
        });
    }

    public void delete(final BeatCustom beatCustom) {
        BeatCustomDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatCustomDao.delete(beatCustom);
            }
        });
    }

    /**
     * Queued after any writes asked for earlier, so a beat inserted just before this call is
     * cleared too.
     */
    public void deleteAllBeats() {
        BeatCustomDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatCustomDao.deleteAllBeats();
            }
        });
    }
}
