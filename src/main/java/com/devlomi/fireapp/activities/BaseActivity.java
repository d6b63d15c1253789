package com.devlomi.fireapp.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the main screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
