/*
 * On each intent, resends unsent messages through SyncJob, but only when GroupUtils reports a
 * connected network.
 */
package com.devlomi.fireapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.devlomi.fireapp.job.SyncJob;
import com.devlomi.fireapp.utils.GroupUtils;

public class NetworkService extends IntentService {
    public NetworkService() {
        super("NetworkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GroupUtils.isConnected(this)) SyncJob.sendUnsent(this);
    }
}
