/*
 * Lists all locally stored users so one can be called, with a search box that filters the list,
 * and passes the chosen user and call type to CallHelper. Each search change replaces the adapter
 * with one built over the query results, and a blank query restores the full list. searchOpen
 * records whether the search view was expanded through the menu, so back and the up arrow collapse
 * it before leaving the screen.
 */
package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.CallHelper;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.to.gettalking.R;

import core.chat.app.adapters.CallContactsAdapter;

import io.realm.RealmResults;

public class NewCallActivity extends AppCompatActivity implements CallContactsAdapter.OnCallClickListener {
    RecyclerView contactsRecycler;
    CallContactsAdapter contactsAdapter;
    RealmResults<User> users;
    SearchView searchView;
    /**
     * Set true only when the search menu item is selected and false in closeSearch, so
     * onBackPressed knows whether to collapse the search or leave the screen.
     */
    boolean searchOpen = false;

    /**
     * Collapses the search view, clears the flag so the next back press leaves the screen, and
     * refreshes whatever adapter is currently attached.
     */
    private void closeSearch() {
        searchOpen = false;
        searchView.onActionViewCollapsed();
        contactsAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_call);
        contactsRecycler = findViewById(R.id.rv_new_call);


        getSupportActionBar().setTitle(R.string.select_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        users = DatabaseHelper.getInstance().getAllUsers();

        contactsAdapter = new CallContactsAdapter(users, true, this);

        contactsRecycler.setLayoutManager(new LinearLayoutManager(this));
        contactsRecycler.setAdapter(contactsAdapter);
        contactsAdapter.setOnCallClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_call, menu);

        MenuItem searchItem = menu.findItem(R.id.search_item);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A query of only spaces counts as empty and brings back the full users list; any
                // other text builds a new adapter over searchUsers results on each change.
                if (!newText.trim().isEmpty()) {
                    RealmResults<User> queryResults = DatabaseHelper.getInstance().searchUsers(newText);
                    contactsAdapter = new CallContactsAdapter(queryResults, true, NewCallActivity.this);
                    contactsRecycler.setAdapter(contactsAdapter);

                } else {
                    contactsAdapter = new CallContactsAdapter(users, true, NewCallActivity.this);
                    contactsRecycler.setAdapter(contactsAdapter);

                }
                // Returning false leaves the SearchView's own handling of the change in place.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                closeSearch();

                // Returning true marks the close as handled here, so closeSearch does the
                // collapsing.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (searchOpen)
            closeSearch();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //when back button is clicked
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it also collapses an open search before
            // leaving.
            onBackPressed();
        } else if (item.getItemId() == R.id.search_item) {
            searchOpen = true;
            // The view is expanded only when it is still iconified, then focused so typing can
            // start.
            if (searchView.isIconified()) {
                searchView.onActionViewExpanded();

            }
            searchView.requestFocus();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCallItemChecked(View v, User user, boolean isVideo) {
        // isVideo from the adapter is passed through unchanged as startCall's first argument.
        CallHelper callHelper = new CallHelper(NewCallActivity.this);

        // The call targets the user's uid and uses this activity for the CallHelper.
        callHelper.startCall(isVideo, user.getUid());
    }
}
