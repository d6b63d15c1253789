// Stand-in for a Realtime Database snapshot: a copy of one node.
package com.google.firebase.database;

import java.util.*;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String path, Object value) {
        key = path.substring(path.lastIndexOf('/') + 1);
        this.value = value;
    }

    static Object find(Object node, String path) {
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, find(value, path));
    }

    /**
     * Children come in insertion order here, unlike Firebase, which orders them by key by default.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((childKey, child) -> children.add(new DataSnapshot((String) childKey, child)));
        }
        return children;
    }
}
