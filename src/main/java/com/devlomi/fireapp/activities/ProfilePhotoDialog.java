/*
 * Shows one user's name and photo, looked up by the "uid" extra, with click listeners on the
 * photo, the info button and the message button. In onCreate the photo is shown from what is
 * already stored. Each onStart then asks GroupHelper to download the user's image through a new
 * UserImageListener, except for broadcasts.
 */
package com.devlomi.fireapp.activities;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.GroupHelper;
import com.devlomi.fireapp.utils.NetworkUtils;
import com.devlomi.fireapp.utils.ThumbnailUtils;
import com.to.gettalking.R;

import android.support.v7.content.res.AppCompatResources;
import com.bumptech.glide.Glide;

/**
 * Shows a user's profile photo and name
 */
public class ProfilePhotoDialog extends AppCompatActivity {

    private ImageButton infoButton;
    private ImageButton messageButton;
    private TextView usernameText;
    private boolean isBroadcast;
    //the user which i am opening the profile photo for it
    User user;
    ImageView profileImage;
    /**
     * Replaced in each onStart and cleared in each onStop.
     */
    GroupHelper.GroupChangeListener photoListener;

    private void bindViews() {
        profileImage = findViewById(R.id.image_view_user_profile_dialog);
        usernameText = findViewById(R.id.tv_username_dialog);
        infoButton = findViewById(R.id.button_info_dialog);
        messageButton = findViewById(R.id.button_message_dialog);


    }

    /**
     * load user image
     */
    private void loadImage() {
        if (isBroadcast) {
            Drawable broadcastProfilePhoto = AppCompatResources.getDrawable(this, R.drawable.ic_broadcast_with_bg);
            profileImage.setImageDrawable(broadcastProfilePhoto);
        } else {
            //if user already downloaded the photo open the photo directly
            if (user.getUserLocalPhoto() != null && FileUtils.fileExists(user.getUserLocalPhoto()))
                Glide.with(this).load(user.getUserLocalPhoto()).into(profileImage);
                //until the photo is downloaded load the Thumb Image as place holder
            else if (user.getThumbImg() != null) {

                byte[] thumbImg = ThumbnailUtils.toBytes(user.getThumbImg());
                Glide.with(this)
                        .load(thumbImg)
                        .asBitmap()
                        .into(profileImage);
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and setContentView, and only on
        // devices that NetworkUtils.isTabletDevice reports as not tablets.
        if (!NetworkUtils.isTabletDevice()) {
            //force portrait orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_photo_dialog);
        bindViews();
        String uid = getIntent().getStringExtra("uid");
        // Assumes the uid names a stored user; the broadcast flag, name and photo below are all
        // read from it.
        user = DatabaseHelper.getInstance().getUser(uid);
        isBroadcast = user.isBroadcastBool();
        usernameText.setText(user.getUserName());
        loadImage();
        profileImage.setOnClickListener(new ProfileImageClickListener(this));
        infoButton.setOnClickListener(new InfoClickListener(this));
        messageButton.setOnClickListener(new MessageClickListener(this));

    }


    @Override
    protected void onStart() {
        super.onStart();
        photoListener = new UserImageListener(this);
        // Broadcasts keep their fixed drawable and never start a download.
        if (!isBroadcast)
            GroupHelper.downloadUserImage(user, photoListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        photoListener = null;
    }
}
