/*
 * Collects the user's name on first setup. It saves the user locally and under their users node,
 * and only after the remote write succeeds does it mark setup done and open MainActivity.
 */
package com.devlomi.fireapp.activities.setup;

import android.content.*;
import android.os.*;
import android.widget.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.util.*;

public class SetupUserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_user);
        EditText nameText = findViewById(R.id.et_name);
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            // Trimmed so that a name of only spaces counts as empty and shows the prompt instead
            // of being saved.
            String name = nameText.getText().toString().trim();
            if (name.isEmpty()) {
                toast(R.string.enter_your_name);
                return;
            }
            // Saved locally before the remote write, so it stays saved even if that write fails.
            DatabaseHelper.getInstance().saveUser(new User(GroupHelper.getUid(), name, GroupHelper.getPhoneNumber()));
            Map<String, Object> value = new HashMap<>();
            value.put("name", name);
            value.put("phone", GroupHelper.getPhoneNumber());
            // updateChildren writes only name and phone, leaving the node's other children in
            // place.
            FirebaseRefs.usersRef.child(GroupHelper.getUid()).updateChildren(value).addOnCompleteListener(task -> {
                // On failure the user stays on this screen and can press Next again.
                if (!task.isSuccessful()) {
                    toast(R.string.error);
                    return;
                }
                AuthUtils.setUserSetup(true);
                startActivity(new Intent(this, MainActivity.class));
                // Finishing keeps Back from returning to setup.
                finish();
            });
        });
    }
}
