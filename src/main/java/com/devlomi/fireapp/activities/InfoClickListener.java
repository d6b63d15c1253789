package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final ProfilePhotoDialog dialog;

    InfoClickListener(ProfilePhotoDialog profilePhotoDialog) {
        dialog = profilePhotoDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startActivity(new Intent(dialog, UserDetailsActivity.class).putExtra("uid", dialog.user.getUid()));
    }
}
