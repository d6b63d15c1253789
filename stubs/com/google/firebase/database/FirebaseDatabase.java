// Stand-in for the Realtime Database, client and server: a tree of maps per FirebaseApp.
package com.google.firebase.database;

import android.os.*;

import com.google.firebase.FirebaseApp;

import java.util.*;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app = FirebaseApp.getInstance();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    synchronized String newKey() {
        // Keys are "-K", 13 digits of milliseconds and a 4-digit counter, unlike Firebase's
        // 20-character push IDs.
        return String.format("-K%013d%04d", System.currentTimeMillis(), ++pushCount);
    }

    synchronized Object read(String path) {
        return copy(path.isEmpty() ? root : DataSnapshot.find(root, path));
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] parts = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(node.get(parts[i]) instanceof Map)) {
                if (value == null) return;
                node.put(parts[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(parts[i]);
        }
        Object stored = copy(value);
        if (stored == null || stored.equals(Collections.emptyMap())) {
            node.remove(parts[parts.length - 1]);
        } else {
            node.put(parts[parts.length - 1], stored);
        }
        for (Object[] entry : listeners) {
            String listened = (String) entry[0];
            if (listened.isEmpty() || (listened + "/").startsWith(path + "/") || (path + "/").startsWith(listened + "/")) {
                tell(listened, (ValueEventListener) entry[1]);
            }
        }
    }

    synchronized void addListener(String path, ValueEventListener listener, boolean once) {
        if (!once) listeners.add(new Object[] {path, listener});
        tell(path, listener);
    }

    private void tell(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(path, read(path))));
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> result = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, child) -> result.put(key, copy(child)));
            result.values().removeIf(Objects::isNull);
            return result;
        }
        if (value instanceof Integer) return ((Integer) value).longValue();
        return value;
    }
}
