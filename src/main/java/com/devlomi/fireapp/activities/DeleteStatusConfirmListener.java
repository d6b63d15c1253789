/*
 * Runs when the user confirms deleting the statuses selected in MyStatusActivity's action mode. It
 * shows a progress dialog that cannot be cancelled, asks StatusHelper to delete each selected
 * status, and ends the action mode. Every delete gets its own DeleteStatusCallback, and all of
 * them share one progress dialog and the id of the last selected status.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ActionMode;

import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.utils.StatusHelper;
import com.to.gettalking.R;

class DeleteStatusConfirmListener implements DialogInterface.OnClickListener {
    final MyStatusActivity activity;
    final ActionMode mode;

    DeleteStatusConfirmListener(MyStatusActivity myStatusActivity, ActionMode actionMode) {
        activity = myStatusActivity;
        mode = actionMode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.deleting));

        progressDialog.show();
        // Needs at least one selected status; with an empty list the index is -1 and get throws.
        String statusId = activity.selectedStatuses.get(activity.selectedStatuses.size() - 1).getStatusId();

        for (Status selectedStatus : activity.selectedStatuses) {
            StatusHelper.deleteStatus(selectedStatus.getStatusId(), selectedStatus.getType(), new DeleteStatusCallback(this, statusId, progressDialog));
        }
        // The action mode ends right after the deletes are started, not when their callbacks
        // report back.
        mode.finish();
    }
}
