package com.devlomi.fireapp.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.devlomi.fireapp.model.realms.GroupMember;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.MyApp;
import com.devlomi.fireapp.utils.StartupUtils;

import java.util.ArrayList;

/**
 * Sends the messages that are waiting to be sent once the network is there.
 */
public class SyncJob extends JobService {
    public static final int JOB_ID = 4;

    public static void schedule() {
        Context context = MyApp.d();
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, SyncJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    public static void sendUnsent(Context context) {
        for (GroupMember message : new ArrayList<>(DatabaseHelper.getInstance().getUnsentMessages())) {
            StartupUtils.sendMessage(context, message.getPacketId(), message.getMessageType());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        sendUnsent(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
