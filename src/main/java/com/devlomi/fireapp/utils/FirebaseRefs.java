/*
 * Holds database references to the app's top-level nodes, all built from the default
 * FirebaseDatabase instance when the class first loads, so Firebase must be set up before any of
 * them is touched. The fields are public and not final.
 */
package com.devlomi.fireapp.utils;

import com.google.firebase.database.*;

public class FirebaseRefs {
    public static DatabaseReference usersRef = ref("users");
    public static DatabaseReference groupsRef = ref("groups");
    public static DatabaseReference broadcastsRef = ref("broadcasts");
    public static DatabaseReference messagesRef = ref("messages");
    public static DatabaseReference statusRef = ref("status");
    public static DatabaseReference statusSeenUidsRef = ref("statusSeenUids");
    public static DatabaseReference presenceRef = ref("presence");
    public static DatabaseReference groupLinksRef = ref("groupLinks");

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }
}
