/*
 * Lists contacts with their phone numbers. Tapping a row opens a chat with that user, and tapping
 * the photo opens their profile photo, both through the listener given at construction.
 */
package core.chat.app.adapters;


import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;

import java.util.*;

public class ContactsAdapter extends UserHolder.Adapter<User> {
    public interface OnItemClickListener {
        void openChat(User user);

        void openProfilePhoto(User user);
    }

    private OnItemClickListener listener;

    public ContactsAdapter(List<User> users, boolean autoUpdate, OnItemClickListener listener) {
        super(users, autoUpdate);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = getItem(position);
        holder.bind(user, user.getPhone());
        holder.itemView.setOnClickListener(view -> listener.openChat(user));
        // The photo has its own click handler, so tapping it does not also open the chat.
        holder.photo.setOnClickListener(view -> listener.openProfilePhoto(user));
    }
}
