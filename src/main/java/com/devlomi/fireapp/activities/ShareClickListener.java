package com.devlomi.fireapp.activities;

import android.content.*;

import com.to.gettalking.R;

class ShareClickListener extends ActivityClickListener<ShareGroupLinkActivity> {
    ShareClickListener(ShareGroupLinkActivity activity) {
        super(activity);
    }

    @Override
    void click() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.getLinkText());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_link)));
    }
}
