package com.devlomi.fireapp.activities;

class PermissionRetryListener extends ActivityClickListener<SplashActivity> {
    PermissionRetryListener(SplashActivity activity) {
        super(activity);
    }

    @Override
    void click() {
        activity.requestPermissions();
    }
}
