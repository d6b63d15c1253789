package com.devlomi.fireapp.activities;

import android.support.v7.app.*;
import android.widget.*;

public abstract class BaseActivity extends AppCompatActivity {
    public void toast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
