package core.chat.app.adapters;

import android.content.Context;

import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;
import com.to.gettalking.R;

import java.util.List;

/**
 * Users to add to a group or broadcast; its existing members show as already added and can't be
 * checked.
 */
public class GroupUsersAdapter extends SelectableUsersAdapter {
    private final List<User> existingMembers;

    public GroupUsersAdapter(List<User> users, List<User> checkedUsers, List<User> existingMembers, boolean isBroadcast,
                             boolean autoUpdate, Context context, OnUserSelectionListener listener) {
        super(users, checkedUsers, autoUpdate, listener);
        this.existingMembers = existingMembers;
    }

    @Override
    protected boolean isSelectable(User user) {
        return existingMembers == null || !existingMembers.contains(user);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!isSelectable(getItem(position))) holder.info.setText(R.string.already_added);
    }
}
