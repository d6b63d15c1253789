package com.devlomi.fireapp.activities;

/**
 * A tap on the link itself copies it, as the copy button does.
 */
class ShareLayoutClickListener extends CopyClickListener {
    ShareLayoutClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
        super(shareGroupLinkActivity);
    }
}
