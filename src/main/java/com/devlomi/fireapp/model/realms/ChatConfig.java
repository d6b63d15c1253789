/*
 * Realm record for one chat with a user, holding the mute flag and the last message text shown in
 * the list.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

public class ChatConfig extends RealmObject {
    private boolean isMuted;
    private User user;
    private String lastMessage;

    public ChatConfig(User user) {
        this.user = user;
    }

    /**
     * The chat id is the user's uid, so each user has one chat; this requires a non-null user.
     */
    public String getChatId() {
        return user.getUid();
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public User getUser() {
        return user;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
