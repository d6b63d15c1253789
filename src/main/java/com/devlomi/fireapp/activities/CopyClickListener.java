package com.devlomi.fireapp.activities;

import android.content.*;
import android.widget.*;

import com.to.gettalking.R;

class CopyClickListener extends ActivityClickListener<ShareGroupLinkActivity> {
    CopyClickListener(ShareGroupLinkActivity activity) {
        super(activity);
    }

    @Override
    void click() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", activity.getLinkText()));
        Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }
}
