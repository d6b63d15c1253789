package com.devlomi.fireapp.activities;

import android.content.*;
import android.os.*;
import android.widget.*;

import com.devlomi.fireapp.model.*;
import com.to.gettalking.R;

public class SetTextStatusActivity extends BaseActivity {
    static final String DEFAULT_BACKGROUND = "#3F51B5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_text_status);
        EditText statusText = findViewById(R.id.et_text_status);
        findViewById(R.id.btn_done).setOnClickListener(view -> {
            String text = statusText.getText().toString();
            if (text.trim().isEmpty()) return;
            setResult(RESULT_OK, new Intent().putExtra("extra-text-status", new TextStatus(text, DEFAULT_BACKGROUND)));
            finish();
        });
    }
}
