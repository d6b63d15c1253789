package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;

import java.io.*;

class UserPhotoUploadCallback extends GroupPhotoUploadCallback {
    UserPhotoUploadCallback(ProfilePhotoActivity activity, File file) {
        super(activity, file);
    }

    @Override
    User owner() {
        return DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
    }
}
