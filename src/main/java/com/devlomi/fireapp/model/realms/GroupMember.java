/*
 * Realm record of one message: packet id, chat and sender ids, type code, content, time and a sent
 * flag.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

// A chat message (MessageBuilder builds it under this name).
public class GroupMember extends RealmObject {
    private String packetId;
    private String chatId;
    private String fromId;
    private int messageType;
    private String content;
    private long timestamp;
    /**
     * Changes only through setSent; SyncJob resends unsent messages using packetId and
     * messageType.
     */
    private boolean sent;

    /**
     * Leaves sent false, so a new message counts as not yet sent.
     */
    public GroupMember(String packetId, String chatId, String fromId, int messageType, String content, long timestamp) {
        this.packetId = packetId;
        this.chatId = chatId;
        this.fromId = fromId;
        this.messageType = messageType;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getFromId() {
        return fromId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
