package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.devlomi.fireapp.utils.StatusHelper;

/**
 * Closes the shared progress dialog once the last of the selected statuses is deleted.
 */
class DeleteStatusCallback implements StatusHelper.DeleteCallback {
    final String lastStatusId;
    final ProgressDialog dialog;

    DeleteStatusCallback(DeleteStatusConfirmListener deleteStatusConfirmListener, String statusId, ProgressDialog progressDialog) {
        lastStatusId = statusId;
        dialog = progressDialog;
    }

    @Override
    public void onDeleted(String statusId, boolean success) {
        if (statusId.equals(lastStatusId)) dialog.dismiss();
    }
}
