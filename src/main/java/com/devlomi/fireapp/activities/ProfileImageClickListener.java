package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

class ProfileImageClickListener implements View.OnClickListener {
    final ProfilePhotoDialog dialog;

    ProfileImageClickListener(ProfilePhotoDialog profilePhotoDialog) {
        dialog = profilePhotoDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startActivity(new Intent(dialog, ProfilePhotoActivity.class).putExtra("uid", dialog.user.getUid()));
    }
}
