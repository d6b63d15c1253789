package com.devlomi.fireapp.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.storage.FirebaseStorage;
import com.to.gettalking.R;

import java.io.File;

/**
 * Shows one status (EXTRA_STATUS): its image, video or text. A contact's status is marked seen
 * by me on the server.
 */
public class StatusActivity extends AppCompatActivity {
    public static final String EXTRA_STATUS = "extra-status";
    private ImageView statusImage;
    private VideoView statusVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        Status status = getIntent().getParcelableExtra(EXTRA_STATUS);
        statusImage = findViewById(R.id.img_status);
        statusVideo = findViewById(R.id.video_status);
        TextView statusText = findViewById(R.id.tv_status_text);
        if (status.getType() == Status.TYPE_TEXT) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(status.getContent());
            statusText.setBackgroundColor(Color.parseColor(status.getBackgroundColor()));
        } else if (FileUtils.fileExists(status.getContent())) {
            show(status.getType(), status.getContent());
        } else {
            File file = new File(getCacheDir(), status.getStatusId());
            FirebaseStorage.getInstance().getReference().child(status.getContent()).getFile(file).addOnCompleteListener(task -> {
                if (task.isSuccessful()) show(status.getType(), file.getPath());
            });
        }
        if (!status.getUserId().equals(GroupHelper.getMyUid()))
            FirebaseRefs.statusSeenUidsRef.child(status.getUserId()).child(status.getStatusId()).child(GroupHelper.getMyUid()).setValue(true);
    }

    private void show(int type, String path) {
        if (type == Status.TYPE_VIDEO) {
            statusVideo.setVisibility(View.VISIBLE);
            statusVideo.setVideoPath(path);
            statusVideo.start();
        } else {
            statusImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(statusImage);
        }
    }
}
