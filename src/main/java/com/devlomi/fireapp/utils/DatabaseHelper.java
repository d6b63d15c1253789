/*
 * Keeps users, chats, messages, statuses, calls and one UserInfo in memory for the whole app,
 * loading them from one serialized file on first use. Every write method is synchronized, edits
 * the data, then calls changed, which rewrites the whole file and notifies listeners. Reads return
 * results built by query, which collects matching items under the same lock.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.os.*;

import com.devlomi.fireapp.model.realms.*;

import java.io.*;
import java.util.*;

import io.realm.RealmResults;

// Queries return live RealmResults; each change is saved to a file and told to listeners on the main looper.
public class DatabaseHelper {
    private static DatabaseHelper instance;

    /**
     * Context the file was loaded through; getInstance builds a new helper whenever MyApp's
     * context differs from it.
     */
    private final Context owner;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<ChatConfig> chats = new ArrayList<>();
    private final List<GroupMember> messages = new ArrayList<>();
    private final Map<String, UserStatuses> userStatuses = new LinkedHashMap<>();
    private final List<CallRecord> calls = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private UserInfo userInfo;
    private final File file;

    private DatabaseHelper(Context owner) {
        this.owner = owner;
        file = new File(owner.getFilesDir(), "store");
        // Reads the slots in the order changed writes them: users, chats, messages, statuses,
        // calls, user info. A failure stops loading there and keeps whatever was already added.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object[] stored = (Object[]) in.readObject();
            users.putAll((Map) stored[0]);
            chats.addAll((List) stored[1]);
            messages.addAll((List) stored[2]);
            userStatuses.putAll((Map) stored[3]);
            calls.addAll((List) stored[4]);
            userInfo = (UserInfo) stored[5];
        } catch (Exception e) {
            // A fresh install has no file yet.
        }
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null || instance.owner != MyApp.getContext())
            instance = new DatabaseHelper(MyApp.getContext());
        return instance;
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // This slot order must match the constructor's reads.
            out.writeObject(new Object[]{users, chats, messages, userStatuses, calls, userInfo});
        } catch (IOException e) {
            // A failed write surfaces as an unchecked exception from the calling write method, and
            // listeners are then not told.
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // Iterates a copy so a listener may add or remove listeners while running.
            for (Runnable listener : new ArrayList<>(changeListeners)) listener.run();
        });
    }

    private interface Filter<T> {
        boolean matches(T item);
    }

    /**
     * The results' lambda filters source while holding this helper's lock, so items are never
     * collected in the middle of a synchronized write.
     */
    private <T> RealmResults<T> query(Iterable<T> source, Filter<T> filter) {
        return new RealmResults<>(() -> {
            List<T> result = new ArrayList<>();
            synchronized (DatabaseHelper.this) {
                for (T item : source) if (filter.matches(item)) result.add(item);
            }
            return result;
        });
    }

    public RealmResults<User> getUsers() {
        return query(users.values(), user -> true);
    }

    public RealmResults<User> getAllUsers() {
        return searchUsers("");
    }

    public RealmResults<User> searchUsers(String query) {
        return searchForUser(query, false);
    }

    public RealmResults<User> searchForUser(String query, boolean includeGroups) {
        // Trimmed and lowercased, so "Ann " matches the name "Joanne"; names are lowercased but
        // phones are compared as stored, and an empty query matches every entry left after the
        // checks below.
        String q = query.trim().toLowerCase();
        String myUid = GroupHelper.getMyUid();
        return query(users.values(), user -> {
            if (user.getUid().equals(myUid)) return false;
            // Groups and broadcasts are left out unless includeGroups is true; the signed-in user
            // is always left out.
            if (!includeGroups && (user.isGroupBool() || user.isBroadcastBool())) return false;
            String name = user.getUserName() == null ? "" : user.getUserName().toLowerCase();
            return name.contains(q) || (user.getPhone() == null ? "" : user.getPhone()).contains(q);
        });
    }

    public synchronized User getUser(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized void saveUser(User user) {
        users.put(user.getUid(), user);
        changed();
    }

    public synchronized void saveUserInfo(UserInfo info) {
        userInfo = info;
        changed();
    }

    public RealmResults<ChatConfig> getChats() {
        return query(chats, chat -> true);
    }

    public synchronized ChatConfig getChat(String chatId) {
        for (ChatConfig chat : chats) if (chat.getChatId().equals(chatId)) return chat;
        return null;
    }

    public synchronized void setMuted(String chatId, boolean muted) {
        ChatConfig chat = getChat(chatId);
        if (chat != null) chat.setMuted(muted);
        // Writes and notifies even when no chat has that id.
        changed();
    }

    public synchronized void deleteChat(String chatId) {
        chats.remove(getChat(chatId));
        messages.removeAll(new ArrayList<>(getMessages(chatId)));
        changed();
    }

    public synchronized void exitGroup(String groupId) {
        // The server removal is not awaited; local state changes right away, whatever its outcome.
        FirebaseRefs.groupsRef.child(groupId).child("users").child(GroupHelper.getMyUid()).removeValue();
        User group = users.get(groupId);
        if (group != null && group.getGroup() != null) {
            group.getGroup().setActive(false);
            // A bare User holding only the current uid works here because User equality uses uid
            // alone.
            group.getGroup().getUsers().remove(new User(GroupHelper.getMyUid(), null, null));
        }
        changed();
    }

    public synchronized void addChat(User user) {
        // A chat is added only when none has this id, and then at the top; changed runs either
        // way.
        if (getChat(user.getUid()) == null) chats.add(0, new ChatConfig(user));
        changed();
    }

    public synchronized void saveMessage(GroupMember message) {
        // Messages are kept once per packet id; a repeat only refreshes its chat.
        if (getMessage(message.getPacketId()) == null) messages.add(message);
        ChatConfig chat = getChat(message.getChatId());
        // A message for an unknown chat makes a new chat from the stored user with that id, which
        // may be null.
        if (chat == null) chat = new ChatConfig(users.get(message.getChatId()));
        // Removing and then inserting at 0 moves the chat to the top; for a new chat the remove
        // does nothing.
        chats.remove(chat);
        chats.add(0, chat);
        chat.setLastMessage(message.getContent());
        changed();
    }

    public synchronized GroupMember getMessage(String packetId) {
        for (GroupMember message : messages) if (message.getPacketId().equals(packetId)) return message;
        return null;
    }

    public RealmResults<GroupMember> getMessages(String chatId) {
        return query(messages, message -> message.getChatId().equals(chatId));
    }

    public RealmResults<GroupMember> getUnsentMessages() {
        return query(messages, message -> !message.isSent());
    }

    public synchronized void setMessageSent(String packetId) {
        GroupMember message = getMessage(packetId);
        if (message != null) message.setSent(true);
        changed();
    }

    public synchronized UserStatuses getUserStatuses(String uid) {
        // An unseen uid gets an empty entry that is kept without calling changed, so it reaches
        // the file only with the next write.
        if (!userStatuses.containsKey(uid)) userStatuses.put(uid, new UserStatuses(uid));
        return userStatuses.get(uid);
    }

    public synchronized void saveUserStatuses(UserStatuses statuses) {
        userStatuses.put(statuses.getUserId(), statuses);
        changed();
    }

    public RealmResults<UserStatuses> getOthersStatuses() {
        String myUid = GroupHelper.getMyUid();
        // Leaves out the signed-in user and anyone with no statuses.
        return query(userStatuses.values(), item -> !item.getUserId().equals(myUid) && !item.getStatuses().isEmpty());
    }

    public RealmResults<CallRecord> getCalls() {
        return query(calls, call -> true);
    }

    public synchronized void saveCall(CallRecord call) {
        calls.add(0, call);
        changed();
    }

    public synchronized void deleteCall(CallRecord call) {
        calls.remove(call);
        changed();
    }
}
