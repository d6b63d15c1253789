package com.devlomi.fireapp.activities;

import android.app.*;

import com.devlomi.fireapp.utils.*;

class DeleteStatusCallback implements StatusHelper.DeleteCallback {
    String lastStatusId;
    ProgressDialog dialog;

    DeleteStatusCallback(DeleteStatusConfirmListener confirmListener, String lastStatusId, ProgressDialog dialog) {
        this.lastStatusId = lastStatusId;
        this.dialog = dialog;
    }

    @Override
    public void onDeleted(String statusId, boolean success) {
        if (statusId.equals(lastStatusId)) dialog.dismiss();
    }
}
