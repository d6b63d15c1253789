package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

/**
 * Picks users in ForwardActivity (request 23) to send the link to.
 */
class ShareViaAppClickListener implements View.OnClickListener {
    final ShareGroupLinkActivity activity;

    ShareViaAppClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
        activity = shareGroupLinkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, ForwardActivity.class), 23);
    }
}
