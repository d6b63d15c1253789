package com.devlomi.fireapp.activities;

import android.content.*;
import android.os.*;
import android.support.v7.widget.*;
import android.support.v7.widget.PopupMenu;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.util.*;

public class UserDetailsActivity extends BaseActivity {
    User user;
    RecyclerView.Adapter<UserHolder> participantsAdapter;

    private List<User> members() {
        return user.isGroupBool() ? user.getGroup().getUsers() : user.getBroadcast().getRecipients();
    }

    private boolean iAmAdmin() {
        return user.isGroupBool() && GroupHelper.isAdmin(user.getGroup().getAdminUid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        user = DatabaseHelper.getInstance().getUser(getIntent().getStringExtra("uid"));
        getSupportActionBar().setTitle(user.getUserName());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
        View addButton = findViewById(R.id.btn_add_participants);
        View linkButton = findViewById(R.id.btn_group_link);
        addButton.setVisibility(iAmAdmin() || user.isBroadcastBool() ? View.VISIBLE : View.GONE);
        linkButton.setVisibility(iAmAdmin() ? View.VISIBLE : View.GONE);
        if (!user.isGroupBool() && !user.isBroadcastBool()) return;

        addButton.setOnClickListener(view -> startActivity(new Intent(this, NewGroupActivity.class)
                .putExtra("uid", user.getUid()).putExtra("isBroadcast", user.isBroadcastBool())));
        linkButton.setOnClickListener(view -> startActivity(new Intent(this, ShareGroupLinkActivity.class)
                .putExtra("extra-group-id", user.getUid())));
        participantsAdapter = new RecyclerView.Adapter<UserHolder>() {
            @Override
            public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserHolder(parent);
            }

            @Override
            public void onBindViewHolder(UserHolder holder, int position) {
                User member = members().get(position);
                boolean memberIsAdmin = user.isGroupBool() && user.getGroup().getAdminUid().contains(member.getUid());
                holder.bind(member, memberIsAdmin ? getString(R.string.group_admin) : member.getPhone());
                holder.itemView.setOnClickListener(view -> {
                    if (member.getUid().equals(GroupHelper.getMyUid())) return;
                    PopupMenu popupMenu = new PopupMenu(UserDetailsActivity.this, view);
                    popupMenu.inflate(R.menu.menu_group_member);
                    popupMenu.getMenu().findItem(R.id.delete_group_member).setVisible(iAmAdmin());
                    popupMenu.getMenu().findItem(R.id.make_group_admin).setVisible(iAmAdmin())
                            .setTitle(memberIsAdmin ? R.string.dismiss_as_admin : R.string.make_group_admin);
                    popupMenu.setOnMenuItemClickListener(new GroupMemberMenuListener(UserDetailsActivity.this, member, memberIsAdmin));
                    popupMenu.show();
                });
            }

            @Override
            public int getItemCount() {
                return members().size();
            }
        };
        LiveAdapter.showIn(findViewById(R.id.rv_participants), participantsAdapter);
        updateRecipientsCount();
    }

    void messageMember(User member) {
        startActivity(new Intent(this, ChatActivity.class).putExtra("uid", member.getUid()));
        finish();
    }

    void setAdmin(User member, boolean admin) {
        BroadcastHelper.setAdmin(user, member, admin, success -> {
            participantsAdapter.notifyDataSetChanged();
            if (!success) toast(R.string.error);
        });
    }

    void updateRecipientsCount() {
        ((TextView) findViewById(R.id.tv_participants_count)).setText(getString(R.string.participants_count, members().size()));
    }
}
