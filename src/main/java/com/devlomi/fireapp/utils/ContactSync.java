package com.devlomi.fireapp.utils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * A job that syncs the phone's contacts with the server's users.
 */
public class ContactSync extends JobService {
    public static final int JOB_ID = 5;

    public static void schedule(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, ContactSync.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
        context.getSystemService(JobScheduler.class).schedule(job);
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
