package com.devlomi.fireapp.activities;

import android.content.*;

class ShareViaAppClickListener extends ActivityClickListener<ShareGroupLinkActivity> {
    ShareViaAppClickListener(ShareGroupLinkActivity activity) {
        super(activity);
    }

    @Override
    void click() {
        activity.startActivityForResult(new Intent(activity, ForwardActivity.class), 23);
    }
}
