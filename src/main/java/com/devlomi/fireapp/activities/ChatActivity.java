package com.devlomi.fireapp.activities;

import android.os.*;
import android.support.v7.widget.*;
import android.text.method.*;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

public class ChatActivity extends BaseActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        User user = DatabaseHelper.getInstance().getUser(getIntent().getStringExtra("uid"));
        getSupportActionBar().setTitle(user.getUserName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        LiveAdapter.showIn(recyclerView, new LiveAdapter<GroupMember, RecyclerView.ViewHolder>(
                DatabaseHelper.getInstance().getMessages(user.getUid()), true) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);
                ((TextView) row.findViewById(R.id.tv_message_content)).setMovementMethod(LinkMovementMethod.getInstance());
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GroupMember message = getItem(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_message_content)).setText(message.getContent());
                if (message.getMessageType() == MessageBuilder.TYPE_TEXT) recyclerView.post(new MessageTextUpdater(ChatActivity.this, position));
            }
        });

        EditText messageText = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(view -> {
            String text = messageText.getText().toString();
            if (text.trim().isEmpty()) return;
            GroupMember message = new MessageBuilder.Builder(user, MessageBuilder.TYPE_TEXT).setText(text).build();
            StartupUtils.sendMessage(this, message.getPacketId(), message.getMessageType());
            messageText.setText("");
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
