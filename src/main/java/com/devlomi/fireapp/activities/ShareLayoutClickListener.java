package com.devlomi.fireapp.activities;

class ShareLayoutClickListener extends CopyClickListener {
    ShareLayoutClickListener(ShareGroupLinkActivity activity) {
        super(activity);
    }
}
