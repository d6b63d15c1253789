package com.devlomi.fireapp.activities;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.utils.GroupHelper;

/**
 * Shows the downloaded photo while the dialog is started.
 */
class UserImageListener implements GroupHelper.GroupChangeListener {
    final ProfilePhotoDialog dialog;

    UserImageListener(ProfilePhotoDialog profilePhotoDialog) {
        dialog = profilePhotoDialog;
    }

    @Override
    public void onChange(String photoPath) {
        if (dialog.photoListener == this) Glide.with(dialog).load(photoPath).into(dialog.profileImage);
    }
}
