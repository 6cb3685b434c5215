package com.example.rbxproject.ROOMnormal;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

//The favourites, shared by LastPage's star and the Favourites tab
public class BeatViewModel extends AndroidViewModel {

    private final BeatDao beatDao;
    private final LiveData<List<Beat>> allBeats;

    public BeatViewModel(@NonNull Application application) {
        super(application);
        beatDao = BeatDatabase.getInstance(application).beatDao();
        allBeats = beatDao.getAllBeats();
    }

    //Room delivers the rows as an ArrayList, which LastPage relies on
    public LiveData<List<Beat>> getAllBeats() {
        return allBeats;
    }

    public void delete(final Beat beat) {
        BeatDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatDao.delete(beat);
            }
        });
    }

    public void deleteAllBeats() {
        BeatDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatDao.deleteAllBeats();
            }
        });
    }

    //Stores the beat unless the observed list already holds its identity
    public void insertOfflineBeat(ArrayList<Beat> stored, final Beat beat) {
        for (Beat storedBeat : stored) {
            if (storedBeat.getIdentity() == beat.getIdentity())
                return;
        }
        BeatDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatDao.insert(beat);
            }
        });
    }

    //Deletes the stored beat with the beat's identity, also one stored after the list was observed
    public void deleteOfflineBeat(ArrayList<Beat> stored, final Beat beat) {
        BeatDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                beatDao.deleteByIdentity(beat.getIdentity());
            }
        });
    }
}
