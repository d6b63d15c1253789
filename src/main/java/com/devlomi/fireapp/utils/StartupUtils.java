/*
 * Runs first-launch contact sync. It reads every phone number from the device contacts and
 * normalises it, then fetches all users once from the server. Each user whose normalised phone
 * matches is stored locally, except the current user. A SyncContactsFinishedEvent is posted
 * whether the fetch succeeds or is cancelled, so listeners are never left waiting. sendMessage
 * separately pushes a stored message to the server and marks it sent on success.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.devlomi.fireapp.model.realms.*;
import com.google.firebase.database.*;

import org.greenrobot.eventbus.EventBus;

import java.util.*;

import core.chat.app.events.SyncContactsFinishedEvent;

public class StartupUtils {
    public static void start(Context context) {
        syncContacts(context);
        // Startup is flagged done as soon as the sync starts, not when the server answer arrives,
        // because that fetch is asynchronous.
        AuthUtils.setStartupDone(true);
    }

    public static void syncContacts(Context context) {
        Set<String> numbers = new HashSet<>();
        // Only the NUMBER column is read. The cursor is closed by try-with-resources, and a null
        // cursor yields an empty set.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) numbers.add(normalize(cursor.getString(0)));
        }
        FirebaseRefs.usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    String phone = (String) userSnapshot.child("phone").getValue();
                    // Both sides go through normalize, so "+1 (555) 010-2000" and "+15550102000"
                    // compare equal.
                    if (phone != null && numbers.contains(normalize(phone)) && !userSnapshot.getKey().equals(GroupHelper.getUid()))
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

    public static void saveUser(DataSnapshot userSnapshot) {
        User user = DatabaseHelper.getInstance().getUser(userSnapshot.getKey());
        // An existing local user is updated in place, so fields not copied here survive; otherwise
        // a new user is built with a null second constructor argument.
        if (user == null) user = new User(userSnapshot.getKey(), null, (String) userSnapshot.child("phone").getValue());
        user.setUserName((String) userSnapshot.child("name").getValue());
        user.setThumbImg((String) userSnapshot.child("thumbImg").getValue());
        DatabaseHelper.getInstance().saveUser(user);
    }

    private static String normalize(String number) {
        // Keeps only digits and plus signs; a null number maps to an empty string.
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }

    public static void sendMessage(Context context, String packetId, int type) {
        GroupMember message = DatabaseHelper.getInstance().getMessage(packetId);
        // Returns silently when the message is unknown locally or there is no connection; the
        // caller gets no signal either way.
        if (message == null || !GroupUtils.isConnected(context)) return;
        Map<String, Object> value = new HashMap<>();
        value.put("fromId", message.getFromId());
        value.put("type", type);
        value.put("content", message.getContent());
        value.put("timestamp", message.getTimestamp());
        // The message is written under its chat id and then its packet id, and it is marked sent
        // only after the server confirms the write.
        FirebaseRefs.messagesRef.child(message.getChatId()).child(packetId).setValue(value).addOnCompleteListener(task -> {
            if (task.isSuccessful()) DatabaseHelper.getInstance().setMessageSent(packetId);
        });
    }
}
