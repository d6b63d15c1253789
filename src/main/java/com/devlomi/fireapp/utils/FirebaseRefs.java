package com.devlomi.fireapp.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The server's top nodes.
 */
public class FirebaseRefs {
    public static DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");
    public static DatabaseReference groupsRef = FirebaseDatabase.getInstance().getReference("groups");
    public static DatabaseReference broadcastsRef = FirebaseDatabase.getInstance().getReference("broadcasts");
    public static DatabaseReference messagesRef = FirebaseDatabase.getInstance().getReference("messages");
    public static DatabaseReference statusRef = FirebaseDatabase.getInstance().getReference("status");
    public static DatabaseReference statusSeenUidsRef = FirebaseDatabase.getInstance().getReference("statusSeenUids");
    public static DatabaseReference presenceRef = FirebaseDatabase.getInstance().getReference("presence");
    public static DatabaseReference groupLinksRef = FirebaseDatabase.getInstance().getReference("groupLinks");
}
