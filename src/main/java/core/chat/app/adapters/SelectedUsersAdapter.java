/*
 * Shows the currently selected users. Tapping one reports it to the listener for removal; this
 * adapter never changes its own list.
 */
package core.chat.app.adapters;

import android.content.*;
import android.support.v7.widget.*;
import android.view.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;

import java.util.*;

public class SelectedUsersAdapter extends RecyclerView.Adapter<UserHolder> {
    public interface OnUserRemovedListener {
        void onUserRemoved(User user);
    }

    /**
     * The list is held by reference, so its owner must modify it and notify this adapter for the
     * display to update.
     */
    private List<User> users;
    private OnUserRemovedListener listener;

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
        // These entries show no secondary text.
        holder.bind(user, null);
        holder.itemView.setOnClickListener(view -> listener.onUserRemoved(user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
