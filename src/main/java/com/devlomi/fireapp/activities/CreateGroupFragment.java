package com.devlomi.fireapp.activities;

import android.app.Dialog;
import android.os.*;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.to.gettalking.R;

public class CreateGroupFragment extends DialogFragment {
    public static CreateGroupFragment build() {
        return new CreateGroupFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NewGroupActivity activity = (NewGroupActivity) getActivity();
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
