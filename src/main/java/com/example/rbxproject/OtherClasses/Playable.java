package com.example.rbxproject.OtherClasses;

//A player that the notification's play/pause action can drive
public interface Playable {
    void onTrackPlay();

    void onTrackPause();
}
