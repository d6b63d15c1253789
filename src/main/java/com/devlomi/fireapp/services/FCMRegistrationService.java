/*
 * Runs on the IntentService worker thread and hands a null argument to SaveTokenJob.saveToken on
 * every intent.
 */
package com.devlomi.fireapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.devlomi.fireapp.job.SaveTokenJob;

public class FCMRegistrationService extends IntentService {
    public FCMRegistrationService() {
        super("FCMRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SaveTokenJob.saveToken(null);
    }
}
