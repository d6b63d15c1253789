// Stand-in for a Realtime Database reference: a path in FirebaseDatabase's tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.getInstance().newKey());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        FirebaseDatabase.getInstance().write(path, value);
        return new Task<>(true);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        // Writes one key at a time, so listeners hear once per key, unlike Firebase's single
        // atomic update.
        values.forEach((key, value) -> child(key).setValue(value));
        return new Task<>(true);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().addListener(path, listener, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().addListener(path, listener, true);
    }
}
