package core.chat.app.adapters;


import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;

import java.util.List;

/**
 * Users that a tap checks or unchecks; the checked ones are kept in the shared checkedUsers.
 */
public class SelectableUsersAdapter extends UserHolder.Adapter<User> {
    public interface OnUserSelectionListener {
        void onUserSelectionChanged(User user, boolean isSelected);
    }

    final List<User> checkedUsers;
    private final OnUserSelectionListener listener;

    public SelectableUsersAdapter(List<User> users, List<User> checkedUsers, boolean autoUpdate, OnUserSelectionListener listener) {
        super(users, autoUpdate);
        this.checkedUsers = checkedUsers;
        this.listener = listener;
    }

    protected boolean isSelectable(User user) {
        return true;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = getItem(position);
        holder.bind(user, user.getPhone());
        if (checkedUsers.contains(user) || !isSelectable(user)) holder.selected.i();
        holder.itemView.setOnClickListener(view -> {
            if (!isSelectable(user)) return;
            boolean selected = !checkedUsers.contains(user);
            if (selected) {
                checkedUsers.add(user);
                holder.selected.i();
            } else {
                checkedUsers.remove(user);
                holder.selected.h();
            }
            if (listener != null) listener.onUserSelectionChanged(user, selected);
        });
    }
}
