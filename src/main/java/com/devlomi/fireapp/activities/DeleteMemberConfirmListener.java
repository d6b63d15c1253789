package com.devlomi.fireapp.activities;

import android.app.*;

import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

class DeleteMemberConfirmListener extends ActivityClickListener<UserDetailsActivity> {
    User member;

    DeleteMemberConfirmListener(GroupMemberMenuListener menuListener) {
        super(menuListener.activity);
        member = menuListener.user;
    }

    @Override
    void click() {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();
        BroadcastHelper.removeMember(activity.user, member, new RemoveMemberCallback(activity, progressDialog));
    }
}
