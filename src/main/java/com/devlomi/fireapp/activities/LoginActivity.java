package com.devlomi.fireapp.activities;

import android.content.*;
import android.os.*;
import android.widget.*;

import com.devlomi.fireapp.activities.main.*;
import com.devlomi.fireapp.activities.setup.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.auth.*;
import com.to.gettalking.R;

public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phoneText = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            String phone = phoneText.getText().toString().trim();
            if (phone.isEmpty()) {
                toast(R.string.enter_phone_number);
                return;
            }
            FirebaseAuth.getInstance().signInWithPhoneNumber(phone).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    toast(R.string.sign_in_failed);
                    return;
                }
                startActivity(new Intent(this, AuthUtils.isUserSetup() ? MainActivity.class : SetupUserActivity.class));
                finish();
            });
        });
    }
}
