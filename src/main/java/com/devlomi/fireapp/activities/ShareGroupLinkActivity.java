/*
 * Shows a group's invite link, looked up by the "extra-group-id" extra, and lets the user copy it,
 * share it, send it to picked contacts as chat messages, or revoke it. The buttons start disabled
 * with the progress bar showing. They are enabled at once when the group already has a link;
 * otherwise a link is requested from LinkUtils with a LinkCreatedCallback. disableButtons,
 * enableButtons, getLinkText and setLinkText are package-visible, so the callback and click
 * listeners built with this activity can reach them.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.devlomi.fireapp.model.realms.Group;
import com.devlomi.fireapp.model.realms.GroupMember;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.LinkUtils;
import com.devlomi.fireapp.utils.MessageBuilder;
import com.devlomi.fireapp.utils.StartupUtils;
import com.devlomi.fireapp.views.TextViewDrawableCompat;
import com.to.gettalking.R;

import java.util.List;

public class ShareGroupLinkActivity extends AppCompatActivity {
    private TextView groupLinkText;
    private LinearLayout shareLayout;
    private TextViewDrawableCompat copyLinkButton;
    private TextViewDrawableCompat shareLinkButton;
    private TextViewDrawableCompat sendViaAppButton;
    private TextViewDrawableCompat revokeLinkButton;

    private ProgressBar progressBar;
    Group group;

    /**
     * Also swaps the share layout for the progress bar through showProgress(true).
     */
    final void disableButtons() {
        shareLinkButton.setEnabled(false);
        sendViaAppButton.setEnabled(false);
        revokeLinkButton.setEnabled(false);
        copyLinkButton.setEnabled(false);
        shareLayout.setEnabled(false);
        showProgress(true);
    }

    final void enableButtons() {
        shareLinkButton.setEnabled(true);
        sendViaAppButton.setEnabled(true);
        revokeLinkButton.setEnabled(true);
        copyLinkButton.setEnabled(true);
        shareLayout.setEnabled(true);
        showProgress(false);
    }

    /**
     * Returns the text as displayed: the link after LinkUtils.format, or the no-link message if no
     * link has been set.
     */
    final String getLinkText() {
        return groupLinkText.getText().toString();
    }

    /**
     * show and hide progress
     *
     * @param show whether to show the progress bar instead of the share layout
     */
    private void showProgress(boolean show) {
        // Exactly one of the two is visible: true hides the share layout, and false hides the
        // progress bar.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        shareLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    final void setLinkText(String link) {
        groupLinkText.setText(LinkUtils.format(link));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //send the link as a text message to each picked user
        if (requestCode == 23 && resultCode == RESULT_OK) {

            List<User> users = intent.getParcelableArrayListExtra("data");
            String linkText = getLinkText();
            for (User user : users) {
                // Each user gets a separate text message holding the displayed link text.
                // StartupUtils.sendMessage receives only its packet id and type.
                MessageBuilder.Builder builder = new MessageBuilder.Builder(user, MessageBuilder.TYPE_TEXT);
                builder.setText(linkText);
                GroupMember message = builder.build();
                StartupUtils.sendMessage(this, message.getPacketId(), message.getMessageType());
            }
            Toast.makeText(this, R.string.sending_messages, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_group_link);
        shareLayout = findViewById(R.id.share_link_layout);
        groupLinkText = findViewById(R.id.tv_group_link);
        sendViaAppButton = findViewById(R.id.tv_send_link_via_fireapp);
        copyLinkButton = findViewById(R.id.tv_copy_link);
        shareLinkButton = findViewById(R.id.tv_share_link);
        revokeLinkButton = findViewById(R.id.tv_revoke_link);
        progressBar = findViewById(R.id.progress_bar);
        // The send button's label is the send_link_via_fireapp format string filled in with the
        // app name.
        String sendViaApp = String.format(getString(R.string.send_link_via_fireapp), getString(R.string.app_name));
        sendViaAppButton.setText(sendViaApp);
        String uid = getIntent().getStringExtra("extra-group-id");
        User user = DatabaseHelper.getInstance().getUser(uid);

        disableButtons();


        // If the uid finds no user, or the user has no group, group stays null and the buttons
        // stay disabled with the progress bar showing.
        if (user != null && user.getGroup() != null) {
            group = user.getGroup();
            if (group.getGroupLink() != null) {
                enableButtons();
                setLinkText(group.getGroupLink());
            } else {
                groupLinkText.setText(R.string.no_link_gnerated);
                LinkUtils.generateGroupLink(uid, new LinkCreatedCallback(this));
            }
        }

        sendViaAppButton.setOnClickListener(new ShareViaAppClickListener(this));
        shareLayout.setOnClickListener(new ShareLayoutClickListener(this));
        copyLinkButton.setOnClickListener(new CopyClickListener(this));
        shareLinkButton.setOnClickListener(new ShareClickListener(this));
        revokeLinkButton.setOnClickListener(new RevokeClickListener(this, uid));

    }

}
