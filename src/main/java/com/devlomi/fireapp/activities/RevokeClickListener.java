package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.utils.*;

class RevokeClickListener extends ActivityClickListener<ShareGroupLinkActivity> {
    String groupId;

    RevokeClickListener(ShareGroupLinkActivity activity, String groupId) {
        super(activity);
        this.groupId = groupId;
    }

    @Override
    void click() {
        activity.disableButtons();
        LinkUtils.generateGroupLink(groupId, new LinkCreatedCallback(activity));
    }
}
