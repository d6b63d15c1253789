package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.Intent;

import com.to.gettalking.R;

public class InviteUtils {
    /**
     * A plain text share of the invitation, naming the app.
     */
    public static Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.invite_text), context.getString(R.string.app_name)));
        return intent;
    }

    /**
     * The same share, through the system chooser.
     */
    public static Intent getInviteIntent(Context context) {
        return Intent.createChooser(getShareIntent(context), context.getString(R.string.invite));
    }
}
