package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;

import java.io.File;

/**
 * Shows the uploaded photo and keeps it as my local photo.
 */
class UserPhotoUploadCallback extends GroupPhotoUploadCallback {
    UserPhotoUploadCallback(ProfilePhotoActivity profilePhotoActivity, File photoFile) {
        super(profilePhotoActivity, photoFile);
    }

    @Override
    User owner() {
        return DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
    }
}
