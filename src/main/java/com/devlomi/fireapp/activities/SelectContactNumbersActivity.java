/*
 * Shows the contacts passed in the "contactList" extra as a ContactAdapter list and wires the send
 * button to a SendContactClickListener holding that adapter. Before the list is attached,
 * selectAllNumbers walks every group of the adapter.
 */
package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chat.app.adapters.ContactAdapter;
import com.to.gettalking.R;

import java.util.ArrayList;

import c.h.a.b.c_2;

public class SelectContactNumbersActivity extends AppCompatActivity {
    private RecyclerView numbersRecycler;
    private FloatingActionButton sendFab;

    /**
     * For each group from getGroups, calls a with every index from zero up to the size of the list
     * that d returns.
     */
    private void selectAllNumbers(ContactAdapter contactAdapter) {
        for (int i = 0; i < contactAdapter.getGroups().size(); i++) {
            c_2 numberContact = contactAdapter.getGroups().get(i);
            for (int j = 0; j < numberContact.d().size(); j++) {
                numberContact.a(j);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_contact_numbers);
        numbersRecycler = findViewById(R.id.rv_numbers_for_contact_selector);
        sendFab = findViewById(R.id.fab_send_contact_select);
        // Without the extra, the screen keeps an empty list, the default title and a send button
        // with no listener.
        if (!getIntent().hasExtra("contactList")) {
            return;
        }
        getSupportActionBar().setTitle(R.string.select_numbers);
        ArrayList contacts = getIntent().getParcelableArrayListExtra("contactList");
        ContactAdapter contactAdapter = new ContactAdapter(contacts);
        // initialize runs before selectAllNumbers walks getGroups, and before the adapter is
        // attached to the list.
        contactAdapter.initialize();
        selectAllNumbers(contactAdapter);
        numbersRecycler.setLayoutManager(new LinearLayoutManager(this));
        numbersRecycler.setAdapter(contactAdapter);
        sendFab.setOnClickListener(new SendContactClickListener(this, contactAdapter));
    }
}
