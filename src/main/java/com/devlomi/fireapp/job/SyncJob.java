package com.devlomi.fireapp.job;

import android.app.job.*;
import android.content.Context;

import com.devlomi.fireapp.model.realms.GroupMember;
import com.devlomi.fireapp.utils.*;

import java.util.ArrayList;

public class SyncJob extends JobService {
    public static final int JOB_ID = 4;

    public static void schedule() {
        NetworkUtils.scheduleJob(MyApp.d(), SyncJob.class, JOB_ID, null);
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
