/*
 * Writes the messaging token under the user's users node and records success in AuthUtils; the job
 * form carries the token in its extras.
 */
package com.devlomi.fireapp.job;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.PersistableBundle;

import com.devlomi.fireapp.utils.*;
import com.google.firebase.iid.FirebaseInstanceId;

public class SaveTokenJob extends BaseJob {
    public static void schedule(Context context, String token) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("token", token);
        NetworkUtils.scheduleJob(context, SaveTokenJob.class, 1, extras);
    }

    public static void saveToken(String token) {
        // A null token, including one scheduled as null, falls back to the current
        // FirebaseInstanceId token.
        if (token == null) token = FirebaseInstanceId.getInstance().getToken();
        FirebaseRefs.usersRef.child(GroupHelper.getUid()).child("token").setValue(token).addOnCompleteListener(task -> {
            // The saved flag is set only on success; a failed write leaves it as it was.
            if (task.isSuccessful()) AuthUtils.setTokenSaved(true);
        });
    }

    @Override
    protected void run(JobParameters params) {
        saveToken(params.getExtras().getString("token"));
    }
}
