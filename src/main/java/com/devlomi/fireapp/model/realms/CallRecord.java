package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

/**
 * One entry of the call log.
 */
public class CallRecord extends RealmObject {
    private String callId;
    private User user;
    private boolean isVideo;
    private boolean isIncoming;
    private long timestamp;

    public CallRecord() {
    }

    public CallRecord(String callId, User user, boolean isVideo, boolean isIncoming, long timestamp) {
        this.callId = callId;
        this.user = user;
        this.isVideo = isVideo;
        this.isIncoming = isIncoming;
        this.timestamp = timestamp;
    }

    public String getCallId() {
        return callId;
    }

    public User getUser() {
        return user;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
