package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.Group;
import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups on the server and in the local store: creation, members and admins.
 */
public class BroadcastHelper {
    public interface OnGroupCreatedListener {
        void onGroupCreated(String partnerId);

        void onFailed();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Creates the group with me as its admin and the given users as members.
     */
    public static void createGroup(final String name, final List<User> users, final OnGroupCreatedListener listener) {
        DatabaseReference groupRef = FirebaseRefs.groupsRef.push();
        final String groupId = groupRef.getKey();
        Map<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("users", uidMap(users, true));
        value.put("admins", uidMap(null, true));
        groupRef.setValue(value).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    listener.onFailed();
                    return;
                }
                Group group = new Group(groupId);
                group.getUsers().add(me());
                group.getUsers().addAll(users);
                group.getAdminUid().add(GroupHelper.getMyUid());
                User groupUser = new User(groupId, name, null);
                groupUser.setGroup(group);
                DatabaseHelper.getInstance().saveUser(groupUser);
                DatabaseHelper.getInstance().addChat(groupUser);
                listener.onGroupCreated(groupUser.getPartnerId());
            }
        });
    }

    /**
     * Adds users to an existing group or broadcast, on the server and locally.
     */
    public static void addParticipants(final User groupOrBroadcast, final List<User> users, final ResultCallback callback) {
        DatabaseReference listRef = groupOrBroadcast.isBroadcastBool()
                ? FirebaseRefs.broadcastsRef.child(groupOrBroadcast.getUid()).child("recipients")
                : FirebaseRefs.groupsRef.child(groupOrBroadcast.getUid()).child("users");
        listRef.updateChildren(uidMap(users, false)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    List<User> members = groupOrBroadcast.isBroadcastBool() ? groupOrBroadcast.getBroadcast().getRecipients() : groupOrBroadcast.getGroup().getUsers();
                    for (User user : users) if (!members.contains(user)) members.add(user);
                    DatabaseHelper.getInstance().saveUser(groupOrBroadcast);
                }
                callback.onResult(task.isSuccessful());
            }
        });
    }

    public static void removeMember(final User group, final User member, final ResultCallback callback) {
        FirebaseRefs.groupsRef.child(group.getUid()).child("users").child(member.getUid()).removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            group.getGroup().getUsers().remove(member);
                            group.getGroup().getAdminUid().remove(member.getUid());
                            DatabaseHelper.getInstance().saveUser(group);
                        }
                        callback.onResult(task.isSuccessful());
                    }
                });
    }

    public static void setAdmin(final User group, final User member, final boolean admin, final ResultCallback callback) {
        DatabaseReference adminRef = FirebaseRefs.groupsRef.child(group.getUid()).child("admins").child(member.getUid());
        (admin ? adminRef.setValue(true) : adminRef.removeValue()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    List<String> admins = group.getGroup().getAdminUid();
                    admins.remove(member.getUid());
                    if (admin) admins.add(member.getUid());
                    DatabaseHelper.getInstance().saveUser(group);
                }
                callback.onResult(task.isSuccessful());
            }
        });
    }

    static User me() {
        User me = DatabaseHelper.getInstance().getUser(GroupHelper.getMyUid());
        return me != null ? me : new User(GroupHelper.getMyUid(), null, GroupHelper.getPhoneNumber());
    }

    /**
     * uid -> true for each user, and for me when withMe is true.
     */
    static Map<String, Object> uidMap(List<User> users, boolean withMe) {
        Map<String, Object> map = new HashMap<>();
        if (withMe) map.put(GroupHelper.getMyUid(), true);
        if (users != null) for (User user : users) map.put(user.getUid(), true);
        return map;
    }
}
