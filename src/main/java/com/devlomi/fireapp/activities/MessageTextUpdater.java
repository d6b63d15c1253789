package com.devlomi.fireapp.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.devlomi.fireapp.utils.NetworkUtils;
import com.to.gettalking.R;

/**
 * Posted to run later. It rewrites one chat row's text with NetworkUtils.linkify, if the row at
 * position is still laid out when it runs.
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
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        TextView tvMessage = holder.itemView.findViewById(R.id.tv_message_content);
        tvMessage.setText(NetworkUtils.linkify(tvMessage.getText().toString()));
    }
}
