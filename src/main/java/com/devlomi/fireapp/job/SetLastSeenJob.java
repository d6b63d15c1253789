/*
 * Writes the device clock in milliseconds as the user's lastSeen under presenceRef, taken when the
 * job runs rather than when it was scheduled.
 */
package com.devlomi.fireapp.job;

import android.app.job.JobParameters;
import android.content.Context;

import com.devlomi.fireapp.utils.*;

public class SetLastSeenJob extends BaseJob {
    public static void schedule(Context context) {
        NetworkUtils.scheduleJob(context, SetLastSeenJob.class, 2, null);
    }

    @Override
    protected void run(JobParameters params) {
        FirebaseRefs.presenceRef.child(GroupHelper.getUid()).child("lastSeen").setValue(System.currentTimeMillis());
    }
}
