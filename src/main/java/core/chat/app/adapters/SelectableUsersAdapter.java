/*
 * List of users whose selection is kept in a caller-owned checkedUsers list that the adapter edits
 * in place. Subclasses override isSelectable to lock rows. Locked rows are marked like checked
 * ones and ignore taps.
 */
package core.chat.app.adapters;


import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;

import java.util.*;

public class SelectableUsersAdapter extends UserHolder.Adapter<User> {
    public interface OnUserSelectionListener {
        void onUserSelectionChanged(User user, boolean isSelected);
    }

    /**
     * Package-private and shared by reference with the caller, so changes made here are visible
     * outside the adapter.
     */
    List<User> checkedUsers;
    private OnUserSelectionListener listener;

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
            // remove returns true when the user was checked, so one step does the toggle: a
            // checked user is dropped, and otherwise the user is added. Example: tapping an
            // unchecked user adds them and reports true.
            boolean selected = !checkedUsers.remove(user);
            if (selected) checkedUsers.add(user);
            if (listener != null) listener.onUserSelectionChanged(user, selected);
            // The mark is set from the list after the listener runs, so if the listener changes
            // checkedUsers, the row reflects that change.
            if (checkedUsers.contains(user)) holder.selected.i();
            else holder.selected.h();
        });
    }
}
