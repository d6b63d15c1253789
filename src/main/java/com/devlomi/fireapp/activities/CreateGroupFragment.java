package com.devlomi.fireapp.activities;

import android.app.Dialog;
import android.content.*;
import android.os.*;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

public class CreateGroupFragment extends DialogFragment {
    public static CreateGroupFragment build() {
        return new CreateGroupFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NewGroupActivity activity = (NewGroupActivity) getActivity();
        User group = DatabaseHelper.getInstance().getUser(activity.getIntent().getStringExtra("uid"));
        if (group != null) {
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.add_participants)
                    .setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) ->
                            BroadcastHelper.addParticipants(group, activity.selectedUsers, success -> {
                                if (!success) {
                                    activity.toast(R.string.error);
                                    return;
                                }
                                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("uid", group.getUid()));
                                activity.finish();
                            })).create();
        }
        EditText nameText = new EditText(activity);
        nameText.setHint(R.string.group_name);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.new_group)
                .setView(nameText)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.create, (dialogInterface, i) -> {
                    String name = nameText.getText().toString().trim();
                    if (name.isEmpty())
                        activity.toast(R.string.enter_group_name);
                    else
                        activity.createGroup(name);
                }).create();
    }
}
