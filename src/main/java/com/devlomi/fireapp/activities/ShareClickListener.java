package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

import com.to.gettalking.R;

class ShareClickListener implements View.OnClickListener {
    final ShareGroupLinkActivity activity;

    ShareClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
        activity = shareGroupLinkActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getLinkText());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_link)));
    }
}
