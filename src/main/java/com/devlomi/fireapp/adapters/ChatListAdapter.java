/*
 * Lists stored chats with each user and last message, and keeps a multi-selection that drives
 * MainActivity's selection mode. A long press always toggles a chat. A plain tap toggles while
 * selection mode is on and otherwise opens ChatActivity for that chat. Search filters on the
 * user's name through nameOf.
 */
package com.devlomi.fireapp.adapters;

import android.content.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.*;
import com.devlomi.fireapp.model.realms.*;

import java.util.*;

public class ChatListAdapter extends UserHolder.Adapter<ChatConfig> {
    private MainActivity activity;
    /**
     * Exposed to MainActivity through the getter; contains and remove use ChatConfig.equals.
     */
    private List<ChatConfig> selectedChatForActionMode = new ArrayList<>();

    public ChatListAdapter(List<ChatConfig> chats, MainActivity activity) {
        super(chats, true);
        this.activity = activity;
    }

    public List<ChatConfig> getSelectedChatForActionMode() {
        return selectedChatForActionMode;
    }

    /**
     * Clears the selection without calling back into the activity.
     */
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
        // bind has just reset the row, so only selected chats end up highlighted, even in a
        // recycled view.
        if (selectedChatForActionMode.contains(chat)) holder.highlight();
        holder.itemView.setOnClickListener(view -> {
            if (activity.isInSelectionMode())
                toggle(chat);
            else
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("uid", chat.getChatId()));
        });
        holder.photo.setOnClickListener(view -> activity.openProfilePhoto(chat.getUser()));
        holder.itemView.setOnLongClickListener(view -> {
            toggle(chat);
            return true;
        });
    }

    /**
     * remove returns false when the chat was not selected, so one call both selects and deselects.
     * For example, with two selected, deselecting one sets the count to 1, and deselecting the
     * last exits selection mode.
     */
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
