package com.devlomi.fireapp.activities;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.utils.GroupHelper;

/**
 * Shows the downloaded photo while the screen is started.
 */
class ProfilePhotoCallback implements GroupHelper.PhotoCallback {
    final ProfilePhotoActivity activity;

    ProfilePhotoCallback(ProfilePhotoActivity profilePhotoActivity) {
        activity = profilePhotoActivity;
    }

    @Override
    public void onPhotoDownloaded(String photoPath) {
        if (activity.photoCallback != this) return;
        activity.userPhotoPath = photoPath;
        Glide.with(activity).load(photoPath).into(activity.profileImage);
    }
}
