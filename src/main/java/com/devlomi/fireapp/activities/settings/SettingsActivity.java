/*
 * Shows the signed-in user's stored name, phone number and profile photo, and opens
 * ProfilePhotoActivity when the photo is tapped.
 */
package com.devlomi.fireapp.activities.settings;

import android.content.*;
import android.os.Bundle;
import android.widget.*;

import com.bumptech.glide.*;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

public class SettingsActivity extends BaseActivity {
    private ImageView profileImage;

    /**
     * Reads the user again from DatabaseHelper on every call, so the click handler and onResume
     * see the current record, not the one read in onCreate; may return null.
     */
    private static User me() {
        return DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(R.string.settings);
        User me = me();
        ((TextView) findViewById(R.id.tv_name)).setText(me == null ? null : me.getUserName());
        ((TextView) findViewById(R.id.tv_phone)).setText(GroupHelper.getPhoneNumber());
        profileImage = findViewById(R.id.img_profile);
        profileImage.setOnClickListener(view -> {
            User current = me();
            // Passes the local photo path, or null when no user is stored.
            startActivity(new Intent(this, ProfilePhotoActivity.class)
                    .putExtra("extra_profile_path", current == null ? null : current.getUserLocalPhoto()));
        });
    }

    @Override
    protected void onResume() {
        // Reloading here lets a photo changed on another screen show on return; with no user or no
        // file on disk, the layout's own image stays.
        super.onResume();
        User me = me();
        if (me != null && FileUtils.fileExists(me.getUserLocalPhoto()))
            Glide.with(this).load(me.getUserLocalPhoto()).into(profileImage);
    }
}
