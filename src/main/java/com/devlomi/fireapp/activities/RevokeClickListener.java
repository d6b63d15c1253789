package com.devlomi.fireapp.activities;

import android.view.View;

import com.devlomi.fireapp.utils.LinkUtils;

/**
 * Replaces the group's link with a new one.
 */
class RevokeClickListener implements View.OnClickListener {
    final ShareGroupLinkActivity activity;
    final String groupId;

    RevokeClickListener(ShareGroupLinkActivity shareGroupLinkActivity, String groupId) {
        activity = shareGroupLinkActivity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View view) {
        activity.disableButtons();
        LinkUtils.generateGroupLink(groupId, new LinkCreatedCallback(activity));
    }
}
