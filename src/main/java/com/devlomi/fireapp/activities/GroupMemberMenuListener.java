/*
 * Handles the popup menu for one member in UserDetailsActivity: messaging the member, deleting
 * them after a yes/no confirmation, or flipping their admin flag. The member and whether they are
 * an admin are fixed when the listener is built.
 */
package com.devlomi.fireapp.activities;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.devlomi.fireapp.model.realms.User;
import com.to.gettalking.R;

class GroupMemberMenuListener implements PopupMenu.OnMenuItemClickListener {
    final UserDetailsActivity activity;
    final User user;
    final boolean isAdmin;

    GroupMemberMenuListener(UserDetailsActivity userDetailsActivity, User user, boolean admin) {
        activity = userDetailsActivity;
        this.user = user;
        isAdmin = admin;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case  R.id.message_member:
                activity.messageMember(user);
                break;
            // Deleting takes two steps. "No" has no listener and only closes the dialog, while
            // "yes" hands this listener to DeleteMemberConfirmListener, which can read the member
            // from it.
            case  R.id.delete_group_member:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.delete_member);
                builder.setMessage(R.string.delete_member_message);
                builder.setNegativeButton(R.string.no,  null);
                builder.setPositiveButton(R.string.yes, new DeleteMemberConfirmListener(this));
                builder.show();
                break;
            case  R.id.make_group_admin:
                // Toggles rather than sets: a listener built with isAdmin true passes false, and
                // one built with false passes true.
                activity.setAdmin(user, !isAdmin);
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ids included, so the click always counts as
        // handled.
        return true;
    }
}
