/*
 * Creates broadcast lists and uploads group photos. createBroadcast writes the name, owner and
 * recipients under a freshly pushed key, and only after that write succeeds builds the local
 * broadcast User with its recipients, saves it, adds its chat and hands it to the listener; on
 * failure nothing is stored locally.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

import com.devlomi.fireapp.model.realms.*;
import com.google.firebase.database.DatabaseReference;

import java.util.*;

public class GroupMembersHelper {
    public interface OnBroadcastCreatedListener {
        void onSuccess(User broadcast);

        void onFailure();
    }

    public static void createBroadcast(Context context, String name, List<User> users, OnBroadcastCreatedListener listener) {
        DatabaseReference broadcastRef = FirebaseRefs.broadcastsRef.push();
        String broadcastId = broadcastRef.getKey();
        Map<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("owner", GroupHelper.getMyUid());
        // Unlike a group, recipients leave out the creator, and there is no admins node.
        value.put("recipients", BroadcastHelper.uidMap(users, false));
        broadcastRef.setValue(value).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                listener.onFailure();
                return;
            }
            User broadcastUser = new User(broadcastId, name, null);
            broadcastUser.setBroadcast(new Broadcast(broadcastId));
            broadcastUser.getBroadcast().getRecipients().addAll(users);
            DatabaseHelper.getInstance().saveUser(broadcastUser);
            DatabaseHelper.getInstance().addChat(broadcastUser);
            listener.onSuccess(broadcastUser);
        });
    }

    public static void uploadPhoto(String path, String groupId, BroadcastHelper.ResultCallback callback) {
        // Uses the group's own node and "groups/<id>/photo.jpg" in storage.
        GroupHelper.uploadPhoto(path, FirebaseRefs.groupsRef.child(groupId), "groups/" + groupId + "/photo.jpg", callback);
    }
}
