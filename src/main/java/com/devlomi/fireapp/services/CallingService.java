/*
 * Keeps the call client running: startClient gets the client for the signed-in uid and starts it
 * only if it is not started yet. The service does this when started with the "start-sinch" extra,
 * then records it in AuthUtils.
 */
package com.devlomi.fireapp.services;

import android.app.Service;
import android.content.*;
import android.os.IBinder;

import com.devlomi.fireapp.utils.*;
import com.sinch.android.rtc.CallClient;

public class CallingService extends Service {
    public static CallClient startClient(Context context) {
        CallClient client = CallClient.getInstance(GroupHelper.getUid());
        if (!client.isStarted()) client.start();
        return client;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("start-sinch", false)) {
            startClient(this);
            AuthUtils.setCallingServiceStarted(true);
        }
        // A sticky restart can deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
