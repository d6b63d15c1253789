/*
 * On each intent, checks for a connected active network and only then marks the user online
 * through PresenceJob; offline, it does nothing.
 */
package com.devlomi.fireapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.devlomi.fireapp.job.PresenceJob;
import com.devlomi.fireapp.utils.GroupUtils;

public class InternetConnectedListener extends IntentService {
    public InternetConnectedListener() {
        super("InternetConnectedListener");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GroupUtils.isConnected(this)) PresenceJob.setOnline();
    }
}
