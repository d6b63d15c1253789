package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.devlomi.fireapp.utils.LinkUtils;
import com.to.gettalking.R;

class LinkCreatedCallback implements LinkUtils.LinkCallback {
    final ShareGroupLinkActivity activity;

    LinkCreatedCallback(ShareGroupLinkActivity shareGroupLinkActivity) {
        activity = shareGroupLinkActivity;
    }

    @Override
    public void onLinkCreated(boolean success, String link) {
        if (success) {
            activity.setLinkText(link);
            activity.enableButtons();
        } else {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
