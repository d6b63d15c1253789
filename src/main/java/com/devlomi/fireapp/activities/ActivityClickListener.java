package com.devlomi.fireapp.activities;

import android.app.*;
import android.content.*;
import android.view.*;

abstract class ActivityClickListener<A extends Activity> implements View.OnClickListener, DialogInterface.OnClickListener {
    A activity;

    ActivityClickListener(A activity) {
        this.activity = activity;
    }

    abstract void click();

    void open(Class<?> screen, String uid) {
        activity.startActivity(new Intent(activity, screen).putExtra("uid", uid));
    }

    @Override
    public void onClick(View view) {
        click();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        click();
    }
}
