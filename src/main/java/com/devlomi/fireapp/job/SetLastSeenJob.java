package com.devlomi.fireapp.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupHelper;

/**
 * Writes my last-seen time to the server.
 */
public class SetLastSeenJob extends JobService {
    public static final int JOB_ID = 2;

    public static void schedule(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, SetLastSeenJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
        context.getSystemService(JobScheduler.class).schedule(job);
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
