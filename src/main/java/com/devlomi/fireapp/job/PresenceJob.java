package com.devlomi.fireapp.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupHelper;
import com.devlomi.fireapp.utils.MyApp;

/**
 * Marks me online on the server once the network is there.
 */
public class PresenceJob extends JobService {
    public static final int JOB_ID = 3;

    public static void schedule() {
        Context context = MyApp.d();
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, PresenceJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
        context.getSystemService(JobScheduler.class).schedule(job);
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
