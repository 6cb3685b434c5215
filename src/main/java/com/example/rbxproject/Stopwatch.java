package com.example.rbxproject;

import android.os.SystemClock;

//Times a visit to the player; LastPage reports the result in finish()
public class Stopwatch {

    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    //Time since start as HH:MM:SS, the form LastPage logs the sleep timer in
    public String toMixPanel() {
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
