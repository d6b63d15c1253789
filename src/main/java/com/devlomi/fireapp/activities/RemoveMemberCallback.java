/*
 * Finishes a member removal in UserDetailsActivity. It dismisses the progress dialog and refreshes
 * the recipients count whatever the outcome. It redraws the participants list only on success,
 * leaving the member shown on failure. It then shows a toast that matches the result.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.devlomi.fireapp.utils.BroadcastHelper;
import com.to.gettalking.R;

class RemoveMemberCallback implements BroadcastHelper.ResultCallback {
    final UserDetailsActivity activity;
    final ProgressDialog dialog;

    RemoveMemberCallback(UserDetailsActivity userDetailsActivity, ProgressDialog progressDialog) {
        activity = userDetailsActivity;
        dialog = progressDialog;
    }

    @Override
    public void onResult(boolean success) {
        dialog.dismiss();
        activity.updateRecipientsCount();
        int messageRes;
        if (success) {
            activity.participantsAdapter.notifyDataSetChanged();
            messageRes = R.string.member_removed;
        } else
            messageRes = R.string.error_removing_member;

        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }
}
