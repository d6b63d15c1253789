/*
 * Job whose run calls StartupUtils.syncContacts; schedule queues it through
 * NetworkUtils.scheduleJob.
 */
package com.devlomi.fireapp.utils;

import android.app.job.JobParameters;
import android.content.Context;

import com.devlomi.fireapp.job.BaseJob;

public class ContactSync extends BaseJob {
    public static void schedule(Context context) {
        NetworkUtils.scheduleJob(context, ContactSync.class, 5, null);
    }

    @Override
    protected void run(JobParameters params) {
        StartupUtils.syncContacts(this);
    }
}
