package com.devlomi.fireapp.job;

import android.app.job.*;

import com.devlomi.fireapp.utils.*;

public class PresenceJob extends JobService {
    public static final int JOB_ID = 3;

    public static void schedule() {
        NetworkUtils.scheduleJob(MyApp.d(), PresenceJob.class, JOB_ID, null);
    }

    public static void setOnline() {
        FirebaseRefs.presenceRef.child(GroupHelper.getUid()).child("online").setValue(true);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        setOnline();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
