package com.devlomi.fireapp.activities;

import android.app.*;
import android.content.*;

import com.chat.app.adapters.*;
import com.devlomi.fireapp.model.*;

import java.util.*;

import c.h.a.b.c_2;

class SendContactClickListener extends ActivityClickListener<SelectContactNumbersActivity> {
    ContactAdapter adapter;

    SendContactClickListener(SelectContactNumbersActivity activity, ContactAdapter adapter) {
        super(activity);
        this.adapter = adapter;
    }

    @Override
    void click() {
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
