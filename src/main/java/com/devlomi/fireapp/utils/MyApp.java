/*
 * Application subclass that keeps a static reference to itself in onCreate, so utilities can reach
 * a Context without being passed one, and initialises Firebase.
 */
package com.devlomi.fireapp.utils;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

public class MyApp extends Application {
    private static MyApp instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment runs.
        instance = this;
        FirebaseApp.initializeApp(this);
    }
}
