// Stand-in for Firebase Auth (a sign-in service): signing in with a phone number makes a user
// whose uid is kept with the number in the app's preferences, so nobody is signed in on a fresh
// install and the sign-in lasts across starts. No code is sent or checked.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private final SharedPreferences preferences;

    private FirebaseAuth(Context context) {
        preferences = context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
    }

    public FirebaseUser getCurrentUser() {
        String uid = preferences.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, preferences.getString("phone", null));
    }

    public Task<FirebaseUser> signInWithPhoneNumber(String phoneNumber) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        preferences.edit().putString("uid", uid).putString("phone", phoneNumber).commit();
        return Task.forResult(getCurrentUser());
    }
}
