/*
 * Picks users for a new group, a new broadcast, or for adding to an existing group or broadcast
 * named by the "uid" extra. Selection state is kept in checkedUsers, inherited from
 * ForwardActivity and read by the list adapter, and mirrored in selectedUsers, which feeds the
 * horizontal strip of chosen users. onUserSelectionChanged keeps the two in step and enforces the
 * member cap, and onUserRemoved does the same when a user is removed from the strip. The next
 * button then adds participants, asks for a group name, or creates a broadcast, and on success
 * opens ChatActivity and finishes.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.BroadcastHelper;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.GroupMembersHelper;
import com.devlomi.fireapp.utils.GroupUtils;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.to.gettalking.R;

import core.chat.app.adapters.GroupUsersAdapter;
import core.chat.app.adapters.SelectableUsersAdapter;
import core.chat.app.adapters.SelectedUsersAdapter;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NewGroupActivity extends ForwardActivity implements SelectableUsersAdapter.OnUserSelectionListener, SelectedUsersAdapter.OnUserRemovedListener, ForwardActivity.OnSearchListener {
    GroupUsersAdapter usersAdapter;
    SelectedUsersAdapter selectedAdapter;
    RealmResults<User> allUsers;
    /**
     * Holds users in the order they were picked and feeds the SelectedUsersAdapter strip; it is
     * built in findViews.
     */
    List<User> selectedUsers;
    /**
     * Null when creating a new group or broadcast; otherwise it holds the current members or
     * recipients passed to every GroupUsersAdapter.
     */
    List<User> existingMembers;
    boolean isBroadcast;
    private Toolbar toolbar;
    private RecyclerView selectedRecycler;
    private RecyclerView groupRecycler;
    private FloatingActionButton nextFab;
    private TextView titleText;
    private TextView countText;
    /**
     * Stays 0 for a new group or broadcast, so only newly checked users count toward the cap.
     */
    private int initialMemberCount = 0;

    /**
     * The cap is 100 for a broadcast and 50 for a group, and onUserSelectionChanged counts
     * existing members against it.
     */
    private int getMaxMembers() {
        if (isBroadcast)
            return 100;
        else
            return 50;
    }

    /**
     * Besides finding views, this sets the action bar and loads all users, so it must run before
     * getSupportActionBar and setupAdapters in onCreate.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar_forward);
        selectedRecycler = findViewById(R.id.rv_selected_users_new_group);
        groupRecycler = findViewById(R.id.rv_group);
        nextFab = findViewById(R.id.fab_next);
        titleText = findViewById(R.id.toolbar_title);
        countText = findViewById(R.id.tv_add_participants_tv_toolbar);

        setSupportActionBar(toolbar);

        allUsers = DatabaseHelper.getInstance().getAllUsers();
        selectedUsers = new ArrayList<>();

    }

    /**
     * With zero selected users the hint is shown and both the strip and the next button are
     * hidden, so next cannot be pressed with an empty selection. Otherwise, for example, 3 picks
     * in a new group show "3 of 50". The count does not include existing members.
     */
    private void updateCounter(int count) {
        if (count == 0) {
            countText.setText(getResources().getString(R.string.add_participants));


            selectedRecycler.setVisibility(View.GONE);
            if (nextFab.getVisibility() == View.VISIBLE)
                nextFab.hide();
        } else {
            if (nextFab.getVisibility() != View.VISIBLE)
                nextFab.show();

            if (selectedRecycler.getVisibility() != View.VISIBLE)
                selectedRecycler.setVisibility(View.VISIBLE);

            countText.setText(
                    count + " of " + getMaxMembers());

        }
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed on every path: offline with a
     * toast, on failure silently, and on success before the new chat opens with the returned
     * partner id.
     */
    void createGroup(String groupName) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        //check if there's internet connection
        if (GroupUtils.isConnected(this)) {
            BroadcastHelper.createGroup(groupName, selectedUsers, new BroadcastHelper.OnGroupCreatedListener() {
                @Override
                public void onGroupCreated(String partnerId) {
                    progressDialog.dismiss();

                    Intent intent = new Intent(NewGroupActivity.this, ChatActivity.class);
                    intent.putExtra("uid", partnerId);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailed() {
                    progressDialog.dismiss();

                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(NewGroupActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Must run after existingMembers and isBroadcast are set in onCreate, since both go into the
     * list adapter. The same checkedUsers and selectedUsers objects are shared with the adapters.
     */
    private void setupAdapters() {
        usersAdapter = new GroupUsersAdapter(allUsers, checkedUsers, existingMembers, isBroadcast, true, NewGroupActivity.this, this);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupRecycler.setAdapter(usersAdapter);

        selectedAdapter = new SelectedUsersAdapter(selectedUsers, this, this);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecycler.setAdapter(selectedAdapter);
    }

    //Broadcaster functions
    void createBroadcast(String name) {
        final ProgressDialog progressDialog = new ProgressDialog(NewGroupActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        //check if there's internet connection
        if (GroupUtils.isConnected(this)) {
            GroupMembersHelper.createBroadcast(NewGroupActivity.this, name, selectedUsers, new GroupMembersHelper.OnBroadcastCreatedListener() {
                @Override
                public void onSuccess(User broadcast) {
                    progressDialog.dismiss();

                    Intent intent = new Intent(NewGroupActivity.this, ChatActivity.class);
                    intent.putExtra("uid", broadcast.getPartnerId());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure() {
                    progressDialog.dismiss();

                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(NewGroupActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onUserSelectionChanged(User user, boolean isSelected) {
        // The count comes from checkedUsers before any change here, and the position is taken
        // before the user is removed, so notifyItemRemoved gets the index the strip still shows.
        int counter = checkedUsers.size();
        int itemPosition = selectedUsers.indexOf(user);
        if (isSelected) {
            // The limit includes existing members. For example, a group with 48 members and 3
            // checked users gives 51, which is over 50, so the user is unchecked again.
            if (initialMemberCount + counter > getMaxMembers()) {
                checkedUsers.remove(user);
                counter--;
                Toast.makeText(NewGroupActivity.this, R.string.max_number_of_users_reached, Toast.LENGTH_SHORT).show();
            } else {
                selectedUsers.add(user);
                selectedAdapter.notifyItemInserted(selectedUsers.indexOf(user));
            }
        } else {
            selectedUsers.remove(user);
            selectedAdapter.notifyItemRemoved(itemPosition);
        }

        updateCounter(counter);
    }

    @Override
    public void onUserRemoved(User user) {
        // The row is found by the user's index in the shown list. When that row is not on screen,
        // holder is null and only the data is updated.
        RecyclerView.ViewHolder holder = groupRecycler.findViewHolderForAdapterPosition(usersAdapter.indexOf(user));
        if (holder != null) {
            HidelyImageView selectedImage = holder.itemView.findViewById(R.id.img_selected);

            if (selectedImage != null) {
                selectedImage.h();
            }
        }
        //remove the user from selected users
        checkedUsers.remove(user);

        // By now checkedUsers no longer has the user, so the counter read in
        // onUserSelectionChanged already reflects the removal while the strip entry is dropped.
        onUserSelectionChanged(user, false);
    }

    /**
     * Each change builds a new adapter, over the search results or over all users when the text is
     * blank, and reuses the same checkedUsers so checks survive filtering.
     */
    @Override
    public void onSearchTextChanged(String newText) {
        RealmResults<User> queryResults;
        if (!newText.trim().isEmpty()) {
            queryResults = DatabaseHelper.getInstance().searchForUser(newText, false);

            usersAdapter = new GroupUsersAdapter(queryResults, checkedUsers, existingMembers, isBroadcast, true, this, this);
        } else {
            usersAdapter = new GroupUsersAdapter(allUsers, checkedUsers, existingMembers, isBroadcast, true, this, this);
        }

        groupRecycler.setAdapter(usersAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        findViews();

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // A non-null uid means members are being added to an existing chat; isBroadcast then picks
        // between broadcast recipients and group users.
        String uid = getIntent().getStringExtra("uid");
        isBroadcast = getIntent().getBooleanExtra("isBroadcast", false);


        //if it's not null this means it's an add participants
        if (isBroadcast) {
            // A new broadcast gets its own title. Adding recipients loads the current recipients,
            // counts them toward the cap and hides the counter text.
            if (uid == null) {
                titleText.setText(getResources().getString(R.string.new_broadcast));
            } else {
                titleText.setText(R.string.add_recipients);
                existingMembers = DatabaseHelper.getInstance().getUser(uid).getBroadcast().getRecipients();
                initialMemberCount = existingMembers.size();
                countText.setVisibility(View.GONE);

            }
        } else {
            // Adding participants loads the group's users and counts them toward the cap; a new
            // group keeps the empty title and the visible counter.
            if (uid != null) {
                existingMembers = DatabaseHelper.getInstance().getUser(uid).getGroup().getUsers();
                initialMemberCount = existingMembers.size();
                titleText.setText(R.string.add_participants);
                countText.setVisibility(View.GONE);
            }

        }
        setupAdapters();

        nextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uid != null) {
                    // Adding to an existing group or broadcast: the picked users join it.
                    BroadcastHelper.addParticipants(DatabaseHelper.getInstance().getUser(uid), selectedUsers, success -> {
                        // On failure an error toast is shown and the user stays on this screen; on
                        // success the existing chat is opened and this screen finishes.
                        if (!success) {
                            toast(R.string.error);
                            return;
                        }
                        startActivity(new Intent(NewGroupActivity.this, ChatActivity.class).putExtra("uid", uid));
                        finish();
                    });
                } else if (!isBroadcast) {
                    //build CreateGroupFragment to ask for group name
                    DialogFragment builderFragment = CreateGroupFragment.build();
                    builderFragment.show(getSupportFragmentManager(), "");
                } else {
                    // A new broadcast is created straight away with an empty name.
                    createBroadcast("");
                }
            }
        });

        // Routes ForwardActivity's search text changes to onSearchTextChanged.
        setOnSearchListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the adapter over all users while keeping the current checks and existing members.
     */
    @Override
    public void refreshList() {
        usersAdapter = new GroupUsersAdapter(allUsers, checkedUsers, existingMembers, isBroadcast, true, this, this);
        groupRecycler.setAdapter(usersAdapter);

    }
}
