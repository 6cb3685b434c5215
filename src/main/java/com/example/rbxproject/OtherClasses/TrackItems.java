package com.example.rbxproject.OtherClasses;

//LastPage declares a list of this type and calls nothing on it
public class TrackItems {
}
