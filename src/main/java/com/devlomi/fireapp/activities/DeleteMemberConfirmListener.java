package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.devlomi.fireapp.utils.BroadcastHelper;
import com.to.gettalking.R;

/**
 * Removes the member from the group, with a progress dialog until it is done.
 */
class DeleteMemberConfirmListener implements DialogInterface.OnClickListener {
    final GroupMemberMenuListener menuListener;

    DeleteMemberConfirmListener(GroupMemberMenuListener groupMemberMenuListener) {
        menuListener = groupMemberMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserDetailsActivity activity = menuListener.activity;
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();
        BroadcastHelper.removeMember(activity.user, menuListener.user, new RemoveMemberCallback(activity, progressDialog));
    }
}
