package com.devlomi.fireapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.devlomi.fireapp.model.realms.GroupMember;
import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import core.chat.app.events.SyncContactsFinishedEvent;

public class StartupUtils {
    /**
     * First-run work: the contacts are synced, then startup is marked done.
     */
    public static void start(Context context) {
        syncContacts(context);
        AuthUtils.setStartupDone(true);
    }

    /**
     * Saves every user on the server whose number is among the phone's contacts, then posts
     * SyncContactsFinishedEvent.
     */
    public static void syncContacts(Context context) {
        final Set<String> numbers = new HashSet<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) numbers.add(normalize(cursor.getString(0)));
            cursor.close();
        }
        FirebaseRefs.usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    String phone = (String) userSnapshot.child("phone").getValue();
                    if (phone == null || !numbers.contains(normalize(phone)) || userSnapshot.getKey().equals(GroupHelper.getUid()))
                        continue;
                    saveUser(userSnapshot);
                }
                EventBus.getDefault().post(new SyncContactsFinishedEvent());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                EventBus.getDefault().post(new SyncContactsFinishedEvent());
            }
        });
    }

    /**
     * Saves a user's details from its node on the server into the local store.
     */
    public static void saveUser(DataSnapshot userSnapshot) {
        User user = DatabaseHelper.getInstance().getUser(userSnapshot.getKey());
        if (user == null) user = new User(userSnapshot.getKey(), null, (String) userSnapshot.child("phone").getValue());
        user.setUserName((String) userSnapshot.child("name").getValue());
        user.setPhoto((String) userSnapshot.child("photo").getValue());
        user.setThumbImg((String) userSnapshot.child("thumbImg").getValue());
        DatabaseHelper.getInstance().saveUser(user);
    }

    private static String normalize(String number) {
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }

    /**
     * Sends a saved message to its chat's node on the server; it is marked sent once written.
     * Offline it stays unsent until SyncJob or NetworkService sends it.
     */
    public static void sendMessage(Context context, final String packetId, int type) {
        GroupMember message = DatabaseHelper.getInstance().getMessage(packetId);
        if (message == null || !GroupUtils.isConnected(context)) return;
        Map<String, Object> value = new HashMap<>();
        value.put("fromId", message.getFromId());
        value.put("type", type);
        value.put("content", message.getContent());
        value.put("timestamp", message.getTimestamp());
        FirebaseRefs.messagesRef.child(message.getChatId()).child(packetId).setValue(value)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) DatabaseHelper.getInstance().setMessageSent(packetId);
                    }
                });
    }
}
