// Stand-in for the Firebase Realtime Database, client and server in one: an in-process tree of
// maps and plain values, kept per FirebaseApp. Listeners are told on the main looper after each
// change. Other users (other phones) are nodes that a run or a test writes into this tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static FirebaseApp instanceApp;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instanceApp != FirebaseApp.getInstance()) {
            instance = new FirebaseDatabase();
            instanceApp = FirebaseApp.getInstance();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized String newKey() {
        pushCount++;
        return String.format("-K%013d%04d", System.currentTimeMillis(), pushCount);
    }

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return copy(node);
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] parts = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        Object stored = copy(value);
        if (stored == null || (stored instanceof Map && ((Map<?, ?>) stored).isEmpty())) {
            node.remove(parts[parts.length - 1]);
        } else {
            node.put(parts[parts.length - 1], stored);
        }
        notifyChanged(path);
    }

    synchronized void addListener(String path, ValueEventListener listener, boolean once) {
        Object[] entry = {path, listener, once};
        listeners.add(entry);
        tell(entry);
    }

    synchronized void removeListener(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[1] == listener) listeners.remove(i);
        }
    }

    private void notifyChanged(String changedPath) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            String path = (String) entry[0];
            if (path.isEmpty() || changedPath.equals(path) || changedPath.startsWith(path + "/")
                    || path.startsWith(changedPath + "/")) {
                tell(entry);
            }
        }
    }

    private void tell(final Object[] entry) {
        final String path = (String) entry[0];
        final ValueEventListener listener = (ValueEventListener) entry[1];
        if ((Boolean) entry[2]) listeners.remove(entry);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!(Boolean) entry[2] && !listeners.contains(entry)) return;
                }
                listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read(path)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) copy.put(entry.getKey(), child);
            }
            return copy;
        }
        if (value instanceof Integer) return ((Integer) value).longValue();
        return value;
    }
}
