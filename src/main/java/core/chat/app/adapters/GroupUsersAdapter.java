/*
 * Selection list for adding group members. Users already in the group cannot be toggled and are
 * labelled as already added.
 */
package core.chat.app.adapters;

import android.content.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;
import com.to.gettalking.R;

import java.util.*;

public class GroupUsersAdapter extends SelectableUsersAdapter {
    private List<User> existingMembers;

    public GroupUsersAdapter(List<User> users, List<User> checkedUsers, List<User> existingMembers, boolean isBroadcast,
                             boolean autoUpdate, Context context, OnUserSelectionListener listener) {
        super(users, checkedUsers, autoUpdate, listener);
        this.existingMembers = existingMembers;
    }

    @Override
    protected boolean isSelectable(User user) {
        // A null existing-members list makes everyone selectable; membership is tested with
        // List.contains, so it depends on User equality.
        return existingMembers == null || !existingMembers.contains(user);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind so the label replaces the phone number set there.
        if (!isSelectable(getItem(position))) holder.info.setText(R.string.already_added);
    }
}
