// Stand-in for Firebase Auth: phone sign-in, no code; the uid is kept in preferences.
package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private final SharedPreferences preferences = FirebaseApp.getInstance().getPreferences("firebase_auth");

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        String uid = preferences.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, preferences.getString("phone", null));
    }

    /**
     * Signs in at once with a new random uid and no verification code, unlike Firebase, where
     * phone sign-in needs one.
     */
    public Task<FirebaseUser> signInWithPhoneNumber(String phoneNumber) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        preferences.edit().putString("uid", uid).putString("phone", phoneNumber).commit();
        return new Task<>(true);
    }
}
