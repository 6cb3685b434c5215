package com.example.rbxproject;

//LastPage declares a field of this type and calls nothing on it
public class ScreenUtils {
}
