// Stand-in for the image editor: shows the image and returns its path as "EXTRA_EDITED_PATH".
package com.image.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.*;

public class EditImageActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_EDITED_PATH", path));
            finish();
        });
        layout.addView(done);
        layout.addView(image);
        setContentView(layout);
    }
}
