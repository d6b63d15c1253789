package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final ProfilePhotoDialog dialog;

    MessageClickListener(ProfilePhotoDialog profilePhotoDialog) {
        dialog = profilePhotoDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startActivity(new Intent(dialog, ChatActivity.class).putExtra("uid", dialog.user.getUid()));
        dialog.finish();
    }
}
