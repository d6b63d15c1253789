package com.devlomi.fireapp.activities;

import android.widget.*;

import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

class LinkCreatedCallback implements LinkUtils.LinkCallback {
    ShareGroupLinkActivity activity;

    LinkCreatedCallback(ShareGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkCreated(boolean success, String link) {
        if (!success) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setLinkText(link);
        activity.enableButtons();
    }
}
