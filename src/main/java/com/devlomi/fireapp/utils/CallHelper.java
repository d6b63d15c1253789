/*
 * Places a call through the shared call client, then logs it at once with a fresh push key as its
 * id, the stored user for that uid (null when unknown) and the current time.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

import com.devlomi.fireapp.model.realms.CallRecord;
import com.devlomi.fireapp.services.CallingService;

public class CallHelper {
    private final Context context;

    public CallHelper(Context context) {
        this.context = context;
    }

    public void startCall(boolean isVideo, String uid) {
        CallingService.startClient(context).callUser(uid, isVideo);
        DatabaseHelper.getInstance().saveCall(new CallRecord(FirebaseRefs.usersRef.push().getKey(), DatabaseHelper.getInstance().getUser(uid),
                isVideo, false, System.currentTimeMillis()));
    }
}
