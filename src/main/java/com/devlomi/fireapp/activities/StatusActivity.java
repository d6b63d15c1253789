package com.devlomi.fireapp.activities;

import android.graphics.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.storage.*;
import com.to.gettalking.R;

import java.io.*;

public class StatusActivity extends BaseActivity {
    public static final String EXTRA_STATUS = "extra-status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        Status status = (Status) getIntent().getSerializableExtra(EXTRA_STATUS);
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
    }

    private void show(int type, String path) {
        if (type == Status.TYPE_VIDEO) {
            VideoView video = findViewById(R.id.video_status);
            video.setVisibility(View.VISIBLE);
            video.setVideoPath(path);
            video.start();
        } else {
            ImageView image = findViewById(R.id.img_status);
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(image);
        }
    }
}
