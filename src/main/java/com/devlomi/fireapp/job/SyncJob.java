/*
 * Resends every stored unsent message by packet id and message type, either directly or from a
 * scheduled job.
 */
package com.devlomi.fireapp.job;

import android.app.job.JobParameters;
import android.content.Context;

import com.devlomi.fireapp.model.realms.GroupMember;
import com.devlomi.fireapp.utils.*;

import java.util.ArrayList;

public class SyncJob extends BaseJob {
    public static void schedule() {
        NetworkUtils.scheduleJob(MyApp.getContext(), SyncJob.class, 4, null);
    }

    public static void sendUnsent(Context context) {
        // Iterates a copy, so changes sendMessage makes to stored messages cannot alter the loop's
        // list.
        for (GroupMember message : new ArrayList<>(DatabaseHelper.getInstance().getUnsentMessages())) {
            StartupUtils.sendMessage(context, message.getPacketId(), message.getMessageType());
        }
    }

    @Override
    protected void run(JobParameters params) {
        sendUnsent(this);
    }
}
