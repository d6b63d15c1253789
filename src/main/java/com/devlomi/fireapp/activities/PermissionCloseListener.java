package com.devlomi.fireapp.activities;

import android.content.DialogInterface;

class PermissionCloseListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    PermissionCloseListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
