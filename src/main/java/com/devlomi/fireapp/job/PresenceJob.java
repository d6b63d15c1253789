/*
 * Marks the current user online under their uid in presenceRef, either directly through setOnline
 * or when a job scheduled through NetworkUtils runs.
 */
package com.devlomi.fireapp.job;

import android.app.job.JobParameters;

import com.devlomi.fireapp.utils.*;

public class PresenceJob extends BaseJob {
    public static void schedule() {
        NetworkUtils.scheduleJob(MyApp.getContext(), PresenceJob.class, 3, null);
    }

    public static void setOnline() {
        FirebaseRefs.presenceRef.child(GroupHelper.getUid()).child("online").setValue(true);
    }

    @Override
    protected void run(JobParameters params) {
        setOnline();
    }
}
