package com.devlomi.fireapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chat.app.adapters.ContactAdapter;
import com.devlomi.fireapp.model.ExpandableContact;

import java.util.*;

import c.h.a.b.c_2;

/**
 * Returns the contacts with only their checked numbers ("contactList"); contacts with none are
 * left out.
 */
class SendContactClickListener implements View.OnClickListener {
    final SelectContactNumbersActivity activity;
    final ContactAdapter adapter;

    SendContactClickListener(SelectContactNumbersActivity selectContactNumbersActivity, ContactAdapter contactAdapter) {
        activity = selectContactNumbersActivity;
        adapter = contactAdapter;
    }

    @Override
    public void onClick(View view) {
        ArrayList<ExpandableContact> contacts = new ArrayList<>();
        for (c_2 group : adapter.getGroups()) {
            List<String> numbers = new ArrayList<>();
            for (int i = 0; i < group.d().size(); i++) if (group.isChildChecked(i)) numbers.add(group.d().get(i));
            if (!numbers.isEmpty()) contacts.add(new ExpandableContact(group.getTitle(), numbers));
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contactList", contacts));
        activity.finish();
    }
}
