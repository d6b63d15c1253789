/*
 * Contact picker for starting a new chat. It shows every locally stored user with a search box, an
 * optional banner ad, and an empty state with refresh and invite buttons. onCreate finds the
 * views, loads the users, binds the adapter, then sets up ads and the empty state. Refresh shows a
 * progress bar and starts contact syncing; completion arrives as a SyncContactsFinishedEvent over
 * EventBus, which is subscribed only between onStart and onStop and restores the buttons and the
 * empty state. Picking a contact opens the chat and closes this screen.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.InviteUtils;
import com.devlomi.fireapp.utils.StartupUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.to.gettalking.R;

import core.chat.app.adapters.ContactsAdapter;
import core.chat.app.events.SyncContactsFinishedEvent;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contacts Activity to select a contact to open a new chat
 */
public class NewChatActivity extends AppCompatActivity implements ContactsAdapter.OnItemClickListener {
    RecyclerView contactsRecycler;
    ContactsAdapter contactsAdapter;
    RealmResults<User> users;
    AdView adView;
    private Toolbar toolbar;
    private ProgressBar syncProgressBar;
    private LinearLayout noContactsContainer;
    private TextView noContactsText;
    private LinearLayout contactsContainer;
    private ImageButton refreshButton;
    private Button inviteButton;

    private RealmResults<User> getUsers() {
        return DatabaseHelper.getInstance().getAllUsers();
    }

    private void findViews() {
        contactsRecycler = findViewById(R.id.rv_new_chat);
        toolbar = findViewById(R.id.toolbar);
        syncProgressBar = findViewById(R.id.progress_bar_sync);
        adView = findViewById(R.id.ad_view);
        refreshButton = findViewById(R.id.refresh_contacts_btn);
        noContactsContainer = findViewById(R.id.no_contacts_container);
        contactsContainer = findViewById(R.id.recycler_container);
        inviteButton = findViewById(R.id.btn_invite);
        noContactsText = findViewById(R.id.tv_no_contacts);
    }

    /**
     * The listener is attached before loading so that, once an ad loads, the list's bottom padding
     * becomes padding_min while its other paddings stay the same. When the bool resource is false
     * no ad is requested and the listener never fires.
     */
    private void setupAds() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                contactsRecycler.setPadding(contactsRecycler.getPaddingLeft(), contactsRecycler.getPaddingTop(), contactsRecycler.getPaddingRight(), (int) getResources().getDimension(R.dimen.padding_min));
            }
        });
        //show ads only if enabled
        //check boolean/bools xml file
        if (getResources().getBoolean(R.bool.is_new_chat_ad_enabled)) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
    }

    private void setupRecycler() {
        contactsAdapter = new ContactsAdapter(users, true, this);

        contactsRecycler.setLayoutManager(new LinearLayoutManager(this));
        contactsRecycler.setAdapter(contactsAdapter);

    }

    /**
     * The refresh button is hidden while syncing, so it cannot be pressed again until
     * onSyncFinished makes it visible.
     */
    void showSyncing() {
        syncProgressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        StartupUtils.syncContacts(this);
    }

    /**
     * Returns early while users is null. With no users, the no_contacts string is formatted with
     * the app name and only the empty-state container is shown; otherwise only the list container
     * is shown.
     */
    private void updateEmptyState() {
        if (users == null)
            return;

        if (users.isEmpty()) {
            String text = String.format(getString(R.string.no_contacts), getString(R.string.app_name));
            noContactsText.setText(text);

            noContactsContainer.setVisibility(View.VISIBLE);
            contactsContainer.setVisibility(View.GONE);
        } else {
            noContactsContainer.setVisibility(View.GONE);
            contactsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openProfilePhoto(User user) {
        // SINGLE_TOP together with CLEAR_TOP makes an existing ProfilePhotoDialog in the task
        // receive this intent, with the activities above it cleared, instead of a second copy
        // being started.
        Intent profileIntent = new Intent(this, ProfilePhotoDialog.class);
        profileIntent.putExtra("uid", user.getUid());
        profileIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(profileIntent);
    }

    @Override
    public void openChat(User user) {
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra("uid", user.getUid());
        startActivity(chatIntent);
        // Finishing here means back from the chat does not return to this picker.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);

        // Views must be found before setSupportActionBar uses the toolbar, and users must be
        // loaded before setupRecycler and updateEmptyState read them.
        findViews();

        setSupportActionBar(toolbar);

        users = getUsers();

        setupRecycler();
        getSupportActionBar().setTitle(R.string.select_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupAds();
        updateEmptyState();


        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSyncing();
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(InviteUtils.getInviteIntent(NewChatActivity.this));
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_chat, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A blank query restores the full users list; other text builds a new adapter over
                // searchForUser results on every change.
                if (!newText.trim().isEmpty()) {
                    RealmResults<User> queryResults = DatabaseHelper.getInstance().searchForUser(newText, false);
                    contactsAdapter = new ContactsAdapter(queryResults, true, NewChatActivity.this);
                    contactsRecycler.setAdapter(contactsAdapter);

                } else {
                    contactsAdapter = new ContactsAdapter(users, true, NewChatActivity.this);
                    contactsRecycler.setAdapter(contactsAdapter);

                }
                return false;
            }
        });

        // Closing the search puts back an adapter over the full list and returns true to mark the
        // close as handled.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                contactsAdapter = new ContactsAdapter(users, true, NewChatActivity.this);
                contactsRecycler.setAdapter(contactsAdapter);

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //when back button is clicked
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.invite_item) {
            startActivity(InviteUtils.getInviteIntent(this));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so sync events are only delivered
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be changed directly; it ends the syncing
     * state begun in showSyncing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinished(SyncContactsFinishedEvent e) {
        syncProgressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        updateEmptyState();
    }
}
