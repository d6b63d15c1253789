/*
 * Creates groups and changes their members and admins on the server first, then mirrors each
 * change in the local store once the write succeeds. The member flows share whenDone, which runs
 * the local edit and saveUser only on success and always reports the outcome. uidMap builds the
 * uid-to-true maps these server nodes hold.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.*;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import java.util.*;

public class BroadcastHelper {
    public interface OnGroupCreatedListener {
        void onGroupCreated(String partnerId);

        void onFailed();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public static void createGroup(String name, List<User> users, OnGroupCreatedListener listener) {
        // push() makes a new unique key locally, so groupId is known before the write finishes.
        DatabaseReference groupRef = FirebaseRefs.groupsRef.push();
        String groupId = groupRef.getKey();
        Map<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("users", uidMap(users, true));
        // With no users and withMe set, the admins node starts with only the creator.
        value.put("admins", uidMap(null, true));
        groupRef.setValue(value).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                listener.onFailed();
                return;
            }
            Group group = new Group(groupId);
            User me = DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
            // Falls back to a bare User from the current uid and phone when the creator is not
            // stored yet.
            group.getUsers().add(me != null ? me : new User(GroupHelper.getMyUid(), null, GroupHelper.getPhoneNumber()));
            group.getUsers().addAll(users);
            group.getAdminUid().add(GroupHelper.getMyUid());
            User groupUser = new User(groupId, name, null);
            groupUser.setGroup(group);
            DatabaseHelper.getInstance().saveUser(groupUser);
            DatabaseHelper.getInstance().addChat(groupUser);
            listener.onGroupCreated(groupId);
        });
    }

    public static void addParticipants(User groupOrBroadcast, List<User> users, ResultCallback callback) {
        boolean broadcast = groupOrBroadcast.isBroadcastBool();
        // Picks the broadcast's recipients or the group's users by the broadcast flag; the
        // matching object must be present.
        List<User> members = broadcast ? groupOrBroadcast.getBroadcast().getRecipients() : groupOrBroadcast.getGroup().getUsers();
        // updateChildren merges the new uids into the node without removing existing ones.
        whenDone((broadcast ? FirebaseRefs.broadcastsRef : FirebaseRefs.groupsRef).child(groupOrBroadcast.getUid())
                .child(broadcast ? "recipients" : "users").updateChildren(uidMap(users, false)), groupOrBroadcast, () -> {
            // Skips users already present, compared by uid: with members A, B and users B, C, the
            // list ends as A, B, C.
            for (User user : users) if (!members.contains(user)) members.add(user);
        }, callback);
    }

    public static void removeMember(User group, User member, ResultCallback callback) {
        whenDone(FirebaseRefs.groupsRef.child(group.getUid()).child("users").child(member.getUid()).removeValue(), group, () -> {
            group.getGroup().getUsers().remove(member);
            group.getGroup().getAdminUid().remove(member.getUid());
        }, callback);
    }

    public static void setAdmin(User group, User member, boolean admin, ResultCallback callback) {
        DatabaseReference adminRef = FirebaseRefs.groupsRef.child(group.getUid()).child("admins").child(member.getUid());
        List<String> admins = group.getGroup().getAdminUid();
        whenDone(admin ? adminRef.setValue(true) : adminRef.removeValue(), group, () -> {
            // Removing first and adding only when granting keeps at most one copy of the uid, so
            // granting twice still leaves one entry.
            admins.remove(member.getUid());
            if (admin) admins.add(member.getUid());
        }, callback);
    }

    // Once the server has the change, it is made locally too; the callback is told either way.
    private static void whenDone(Task<Void> task, User group, Runnable change, ResultCallback callback) {
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                change.run();
                DatabaseHelper.getInstance().saveUser(group);
            }
            callback.onResult(done.isSuccessful());
        });
    }

    static Map<String, Object> uidMap(List<User> users, boolean withMe) {
        Map<String, Object> map = new HashMap<>();
        if (withMe) map.put(GroupHelper.getMyUid(), true);
        // Map keys collapse duplicates: users A, A, B with withMe give the current uid, A and B,
        // each mapped to true.
        if (users != null) for (User user : users) map.put(user.getUid(), true);
        return map;
    }
}
