package com.devlomi.fireapp.activities;

class PermissionCloseListener extends ActivityClickListener<SplashActivity> {
    PermissionCloseListener(SplashActivity activity) {
        super(activity);
    }

    @Override
    void click() {
        activity.finish();
    }
}
