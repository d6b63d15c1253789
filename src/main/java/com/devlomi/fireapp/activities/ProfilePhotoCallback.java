package com.devlomi.fireapp.activities;

import com.bumptech.glide.*;
import com.devlomi.fireapp.utils.*;

class ProfilePhotoCallback implements GroupHelper.PhotoCallback {
    ProfilePhotoActivity activity;

    ProfilePhotoCallback(ProfilePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoDownloaded(String photoPath) {
        if (activity.photoCallback != this) return;
        activity.userPhotoPath = photoPath;
        Glide.with(activity).load(photoPath).into(activity.profileImage);
    }
}
