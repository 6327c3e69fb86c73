package com.pelmeria.android;

/** Test fixture: the app without its start sequence, so a test's activity only hosts the view controllers under test. */
public class UiHostApp extends App {
    @Override public void startAppStart() { }
}
