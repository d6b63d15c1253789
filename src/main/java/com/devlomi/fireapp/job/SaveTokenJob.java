package com.devlomi.fireapp.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.devlomi.fireapp.utils.AuthUtils;
import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Saves the push token under my user node; the token-saved flag is set once the write succeeds.
 */
public class SaveTokenJob extends JobService {
    public static final int JOB_ID = 1;

    /**
     * @param token the token to save, or null for the current one
     */
    public static void schedule(Context context, String token) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("token", token);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, SaveTokenJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras).build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    public static void saveToken(String token) {
        if (token == null) token = FirebaseInstanceId.getInstance().getToken();
        FirebaseRefs.usersRef.child(GroupHelper.getUid()).child("token").setValue(token)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) AuthUtils.setTokenSaved(true);
                    }
                });
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        saveToken(params.getExtras().getString("token"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
