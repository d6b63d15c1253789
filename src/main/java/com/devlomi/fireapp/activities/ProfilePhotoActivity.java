/*
 * Shows a profile photo full screen. It is opened either with a "uid" extra for a stored user,
 * group or broadcast, or with "extra_profile_path" naming an image file. For a uid, onStart calls
 * loadPhoto, which shows what is on hand and may start a download. That result comes back through
 * photoCallback or, while the activity is resumed, as an ImageDownloadedEvent on the EventBus. The
 * edit item starts ImagePicker; a crop result is compressed into a temp file and uploaded through
 * the group or user upload helper.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.chat.app.events.ImageDownloadedEvent;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.GroupHelper;
import com.devlomi.fireapp.utils.GroupMembersHelper;
import com.devlomi.fireapp.utils.ImagePicker;
import com.devlomi.fireapp.utils.TempFileUtils;
import com.devlomi.fireapp.utils.ThumbnailUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.to.gettalking.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import android.support.v7.content.res.AppCompatResources;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public class ProfilePhotoActivity extends AppCompatActivity {
    ImageView profileImage;
    String userPhotoPath;
    User user;

    /**
     * Passed to ThumbnailUtils.compress as its quality argument when a new photo is prepared for
     * upload.
     */
    private int imageQuality = 30;

    private boolean isGroup = false;
    private boolean isBroadcast = false;

    private Toolbar toolbar;

    /**
     * Replaced by a new ProfilePhotoCallback in each onStart and set to null in each onStop.
     */
    GroupHelper.PhotoCallback photoCallback;

    private void editProfilePhoto() {
        pickImage();
    }

    private void pickImage() {
        ImagePicker.create().start(this);
    }


    /**
     * A broadcast gets the fixed broadcast drawable and no download. A null path shows the stored
     * thumbnail, if any, and then downloads. A path whose file exists is loaded from disk and
     * returns early. A non-null path whose file is gone falls through to the download.
     */
    private void loadPhoto(String imgPath) {
        // Does nothing when opened by path, since user is set only from a uid extra.
        if (user == null) return;
        if (isBroadcast) {
            Drawable broadcastProfilePhoto = AppCompatResources.getDrawable(this, R.drawable.ic_broadcast_with_bg);
            profileImage.setImageDrawable(broadcastProfilePhoto);

        } else if (imgPath == null) {
            if (user.getThumbImg() != null)
                Glide.with(this)
                        .load(ThumbnailUtils.toBytes(user.getThumbImg()))
                        .asBitmap()
                        .into(profileImage);

        } else {
            if (FileUtils.fileExists(imgPath)) {
                Glide.with(this)
                        .load(imgPath)
                        .into(profileImage);
                return;
            }
        }

        // Reached for non-broadcasts unless the local file was found and loaded above.
        if (!isBroadcast)
            GroupHelper.downloadUserPhoto(user.getUid(), user.getUserLocalPhoto(), isGroup, photoCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with CropImage's request code are handled; all others are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                File newFile = TempFileUtils.createTempFile();
                // The cropped image is compressed into a new temp file, and that file's path is
                // what gets uploaded.
                ThumbnailUtils.compress(resultUri.getPath(), newFile, imageQuality);

                String photoPath = newFile.getPath();

                // A group photo goes through GroupMembersHelper under the group's uid; otherwise
                // it is uploaded as the user's own photo. Both callbacks receive the temp file.
                if (isGroup) {
                    GroupMembersHelper.uploadPhoto(photoPath, user.getUid(), new GroupPhotoUploadCallback(this, newFile));
                } else {

                    GroupHelper.uploadUserPhoto(photoPath, new UserPhotoUploadCallback(this, newFile));
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.could_not_get_this_image, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);

        toolbar = findViewById(R.id.toolbar_profile);
        profileImage = findViewById(R.id.profile_full_screen);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // With a uid, the photo is loaded later in onStart. Without one, the path is loaded here,
        // skipping Glide's disk and memory caches so the file is decoded fresh.
        if (getIntent().hasExtra("uid")) {
            String uid = getIntent().getStringExtra("uid");
            user = DatabaseHelper.getInstance().getUser(uid);
            isBroadcast = user.isBroadcastBool();
            isGroup = user.isGroupBool();
            userPhotoPath = user.getUserLocalPhoto();

            getSupportActionBar().setTitle(user.getUserName());

        } else {
            String path = getIntent().getStringExtra("extra_profile_path");

            getSupportActionBar().setTitle(R.string.profile_photo);
            Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile_photo, menu);

        // The edit item is made visible for a group whose admin uid GroupHelper.isAdmin accepts,
        // or whenever the activity was opened by path. isGroup is checked first, so in the path
        // case, where user is null, user is never read.
        if ((isGroup && GroupHelper.isAdmin(user.getGroup().getAdminUid())) || !getIntent().hasExtra("uid")) {
            menu.findItem(R.id.edit_profile_item).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (item.getItemId() == R.id.edit_profile_item)
            editProfilePhoto();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so download events reach the activity only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void userImageDownloaded(ImageDownloadedEvent event) {
        String photoPath = event.getPath();

        Glide.with(this)
                .load(photoPath)
                .into(profileImage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is created before loadPhoto, so any download started there receives the new
        // instance.
        photoCallback = new ProfilePhotoCallback(this);
        loadPhoto(userPhotoPath);
    }

    @Override
    protected void onStop() {
        super.onStop();
        photoCallback = null;
    }


}
