package com.devlomi.fireapp.activities;

import android.content.*;
import android.view.View;
import android.widget.Toast;

import com.to.gettalking.R;

class CopyClickListener implements View.OnClickListener {
    final ShareGroupLinkActivity activity;

    CopyClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
        activity = shareGroupLinkActivity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", activity.getLinkText()));
        Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }
}
