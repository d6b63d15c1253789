package com.devlomi.fireapp.activities;

import android.view.View;

/**
 * A tap on the link itself copies it, as the copy button does.
 */
class ShareLayoutClickListener implements View.OnClickListener {
    final ShareGroupLinkActivity activity;

    ShareLayoutClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
        activity = shareGroupLinkActivity;
    }

    @Override
    public void onClick(View view) {
        new CopyClickListener(activity).onClick(view);
    }
}
