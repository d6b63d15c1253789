package com.devlomi.fireapp.activities;

import android.widget.*;

import com.bumptech.glide.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.io.*;

class GroupPhotoUploadCallback implements BroadcastHelper.ResultCallback {
    ProfilePhotoActivity activity;
    File file;

    GroupPhotoUploadCallback(ProfilePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    User owner() {
        return activity.user;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (owner() != null) owner().setUserLocalPhoto(file.getPath());
        activity.userPhotoPath = file.getPath();
        Glide.with(activity).load(file).into(activity.profileImage);
    }
}
