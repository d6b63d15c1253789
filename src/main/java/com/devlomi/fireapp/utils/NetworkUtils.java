/*
 * Device helpers: API-level-gated job scheduling, video duration lookup, linkifying text and a
 * tablet check. shouldUseJobs tells callers whether to use scheduleJob, which queues a
 * JobScheduler job that needs only some network connection.
 */
package com.devlomi.fireapp.utils;

import android.app.job.*;
import android.content.*;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.*;
import android.text.SpannableString;
import android.text.util.Linkify;

public class NetworkUtils {
    public static boolean shouldUseJobs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void scheduleJob(Context context, Class<?> service, int jobId, PersistableBundle extras) {
        // Scheduling with a jobId that is already pending replaces that job.
        JobInfo.Builder job = new JobInfo.Builder(jobId, new ComponentName(context, service)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Extras are optional; a null bundle skips setExtras.
        if (extras != null) job.setExtras(extras);
        context.getSystemService(JobScheduler.class).schedule(job.build());
    }

    public static long getVideoLength(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration comes back as a millisecond string. A missing value makes parseLong
            // throw NumberFormatException, which is caught below as a RuntimeException, so
            // unreadable files or missing metadata yield 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release is wrapped on its own so that a failure there cannot replace the value
                // already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static CharSequence linkify(String text) {
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return spannable;
    }

    public static boolean isTabletDevice() {
        // Masks the size bits out of screenLayout. Both LARGE and the numerically higher XLARGE
        // count as a tablet.
        return (MyApp.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
