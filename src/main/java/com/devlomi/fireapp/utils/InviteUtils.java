/*
 * Builds invitation intents: a plain-text send intent carrying the invite text, and a system
 * chooser wrapped around it.
 */
package com.devlomi.fireapp.utils;

import android.content.*;

import com.to.gettalking.R;

public class InviteUtils {
    public static Intent getShareIntent(Context context) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.invite_text), context.getString(R.string.app_name)));
    }

    public static Intent getInviteIntent(Context context) {
        return Intent.createChooser(getShareIntent(context), context.getString(R.string.invite));
    }
}
