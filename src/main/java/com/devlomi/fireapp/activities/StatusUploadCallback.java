/*
 * Reports the outcome of a status upload from MyStatusActivity with a short toast: one message for
 * success, another for failure.
 */
package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.devlomi.fireapp.utils.StatusHelper;
import com.to.gettalking.R;

class StatusUploadCallback implements StatusHelper.UploadCallback {
    final MyStatusActivity activity;

    StatusUploadCallback(MyStatusActivity myStatusActivity) {
        activity = myStatusActivity;
    }

    @Override
    public void onResult(boolean success) {
        Toast.makeText(activity, success ? R.string.status_uploaded : R.string.error_uploading_status, Toast.LENGTH_SHORT).show();
    }
}
