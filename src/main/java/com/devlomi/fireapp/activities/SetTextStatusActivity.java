package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.devlomi.fireapp.model.TextStatus;
import com.to.gettalking.R;

/**
 * Writes a text status; done returns it as "extra-text-status".
 */
public class SetTextStatusActivity extends AppCompatActivity {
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
