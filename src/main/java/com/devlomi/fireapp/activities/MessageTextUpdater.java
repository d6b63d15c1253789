package com.devlomi.fireapp.activities;

import android.widget.TextView;

import com.devlomi.fireapp.utils.NetworkUtils;
import com.to.gettalking.R;

/**
 * Posted to run later. It rewrites one chat row's text with NetworkUtils.linkify, so the row at
 * position must still be laid out when it runs.
 */
class MessageTextUpdater implements Runnable {
    final ChatActivity activity;
    final int position;

    MessageTextUpdater(ChatActivity chatActivity, int adapterPosition) {
        activity = chatActivity;
        position = adapterPosition;
    }

    @Override
    public void run() {
        TextView tvMessage = (TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message_content);
        tvMessage.setText(NetworkUtils.linkify(tvMessage.getText().toString()));
    }
}
