package com.devlomi.fireapp.job;

import android.app.job.*;
import android.content.Context;

import com.devlomi.fireapp.utils.*;

public class SetLastSeenJob extends JobService {
    public static final int JOB_ID = 2;

    public static void schedule(Context context) {
        NetworkUtils.scheduleJob(context, SetLastSeenJob.class, JOB_ID, null);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        FirebaseRefs.presenceRef.child(GroupHelper.getUid()).child("lastSeen").setValue(System.currentTimeMillis());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
