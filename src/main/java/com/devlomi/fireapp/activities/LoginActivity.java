package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.*;

import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.AuthUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.to.gettalking.R;

/**
 * Signs in with a phone number, then goes on to setup or main as the splash screen would.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phoneText = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            String phone = phoneText.getText().toString().trim();
            if (phone.isEmpty()) {
                Toast.makeText(this, R.string.enter_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            FirebaseAuth.getInstance().signInWithPhoneNumber(phone).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, AuthUtils.isUserSetup() ? MainActivity.class : SetupUserActivity.class));
                finish();
            });
        });
    }
}
