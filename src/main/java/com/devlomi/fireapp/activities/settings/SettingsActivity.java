package com.devlomi.fireapp.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.activities.ProfilePhotoActivity;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.GroupHelper;
import com.to.gettalking.R;

/**
 * My profile: name, number and photo; the photo opens full screen, where it can be changed.
 */
public class SettingsActivity extends AppCompatActivity {
    private ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(R.string.settings);
        User me = DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
        ((TextView) findViewById(R.id.tv_name)).setText(me == null ? null : me.getUserName());
        ((TextView) findViewById(R.id.tv_phone)).setText(GroupHelper.getPhoneNumber());
        profileImage = (ImageView) findViewById(R.id.img_profile);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User me = DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
                Intent intent = new Intent(SettingsActivity.this, ProfilePhotoActivity.class);
                intent.putExtra("extra_profile_path", me == null ? null : me.getUserLocalPhoto());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        User me = DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
        if (me != null && FileUtils.fileExists(me.getUserLocalPhoto()))
            Glide.with(this).load(me.getUserLocalPhoto()).into(profileImage);
    }
}
