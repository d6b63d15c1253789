package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.BroadcastHelper;
import com.to.gettalking.R;

import java.io.File;

/**
 * Shows the uploaded photo and keeps it as the group's local photo.
 */
class GroupPhotoUploadCallback implements BroadcastHelper.ResultCallback {
    final ProfilePhotoActivity activity;
    final File file;

    GroupPhotoUploadCallback(ProfilePhotoActivity profilePhotoActivity, File photoFile) {
        activity = profilePhotoActivity;
        file = photoFile;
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
