package core.chat.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;

import java.util.List;

/**
 * The strip of selected users; a tap removes one.
 */
public class SelectedUsersAdapter extends RecyclerView.Adapter<UserHolder> {
    public interface OnUserRemovedListener {
        void onUserRemoved(User user);
    }

    private final List<User> users;
    private final OnUserRemovedListener listener;

    public SelectedUsersAdapter(List<User> users, Context context, OnUserRemovedListener listener) {
        this.users = users;
        this.listener = listener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = users.get(position);
        holder.bind(user, null);
        holder.itemView.setOnClickListener(view -> listener.onUserRemoved(user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
