package com.devlomi.fireapp.activities;

import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    PermissionRetryListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.requestPermissions();
    }
}
