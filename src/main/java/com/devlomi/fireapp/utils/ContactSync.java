package com.devlomi.fireapp.utils;

import android.app.job.*;
import android.content.Context;

public class ContactSync extends JobService {
    public static final int JOB_ID = 5;

    public static void schedule(Context context) {
        NetworkUtils.scheduleJob(context, ContactSync.class, JOB_ID, null);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        StartupUtils.syncContacts(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
