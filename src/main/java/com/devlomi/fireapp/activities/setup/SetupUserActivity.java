package com.devlomi.fireapp.activities.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.*;

import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.util.*;

/**
 * Asks my name; saves me locally and on the server, marks setup done and opens the main screen.
 */
public class SetupUserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_user);
        EditText nameText = findViewById(R.id.et_name);
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            String name = nameText.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, R.string.enter_your_name, Toast.LENGTH_SHORT).show();
                return;
            }
            DatabaseHelper.getInstance().saveUser(new User(GroupHelper.getUid(), name, GroupHelper.getPhoneNumber()));
            Map<String, Object> value = new HashMap<>();
            value.put("name", name);
            value.put("phone", GroupHelper.getPhoneNumber());
            FirebaseRefs.usersRef.child(GroupHelper.getUid()).updateChildren(value).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                AuthUtils.setUserSetup(true);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        });
    }
}
