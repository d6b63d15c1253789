package com.devlomi.fireapp.adapters;

import android.content.Intent;

import com.devlomi.fireapp.activities.ChatActivity;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.ChatConfig;
import com.to.gettalking.R;

import java.util.*;

/**
 * The chat list. A tap opens the chat; a long press selects it and drives the main screen's
 * selection mode, in which taps add or remove chats.
 */
public class ChatListAdapter extends UserHolder.Adapter<ChatConfig> {
    private final MainActivity activity;
    private final List<ChatConfig> selectedChatForActionMode = new ArrayList<>();

    public ChatListAdapter(List<ChatConfig> chats, MainActivity activity) {
        super(chats, true);
        this.activity = activity;
    }

    public List<ChatConfig> getSelectedChatForActionMode() {
        return selectedChatForActionMode;
    }

    public void exitActionMode() {
        selectedChatForActionMode.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String nameOf(ChatConfig chat) {
        return chat.getUser().getUserName();
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        ChatConfig chat = getItem(position);
        holder.bind(chat.getUser(), chat.getLastMessage());
        if (selectedChatForActionMode.contains(chat)) {
            holder.selected.i();
            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.light_blue));
        }
        holder.itemView.setOnClickListener(view -> {
            if (activity.isInSelectionMode())
                toggle(chat);
            else
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("uid", chat.getChatId()));
        });
        holder.itemView.setOnLongClickListener(view -> {
            toggle(chat);
            return true;
        });
    }

    private void toggle(ChatConfig chat) {
        if (!selectedChatForActionMode.remove(chat)) selectedChatForActionMode.add(chat);
        notifyDataSetChanged();
        if (selectedChatForActionMode.isEmpty()) {
            activity.exitSelectionMode();
        } else {
            activity.enterSelectionMode();
            activity.updateSelectedCount(selectedChatForActionMode.size());
        }
    }
}
