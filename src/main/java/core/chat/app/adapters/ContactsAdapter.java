package core.chat.app.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.devlomi.fireapp.adapters.LiveAdapter;
import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;

import java.util.List;

/**
 * Contacts: a tap opens the chat, a tap on the photo opens the profile photo.
 */
public class ContactsAdapter extends LiveAdapter<User, UserHolder> {
    public interface OnItemClickListener {
        void openChat(User user);

        void openProfilePhoto(User user);
    }

    private final OnItemClickListener listener;

    public ContactsAdapter(List<User> users, boolean autoUpdate, OnItemClickListener listener) {
        super(users, autoUpdate);
        this.listener = listener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final User user = getItem(position);
        holder.bind(user, user.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openChat(user);
            }
        });
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openProfilePhoto(user);
            }
        });
    }
}
