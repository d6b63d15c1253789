package com.devlomi.fireapp.activities;

import com.bumptech.glide.*;
import com.devlomi.fireapp.utils.*;

class UserImageListener implements GroupHelper.GroupChangeListener {
    ProfilePhotoDialog dialog;

    UserImageListener(ProfilePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChange(String photoPath) {
        if (dialog.photoListener == this) Glide.with(dialog).load(photoPath).into(dialog.profileImage);
    }
}
