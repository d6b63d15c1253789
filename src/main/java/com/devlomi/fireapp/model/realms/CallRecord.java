/*
 * Realm record of one call: the other user, whether it was video and incoming, and when it
 * happened. CallsFragment passes the timestamp to DateUtils as milliseconds.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

public class CallRecord extends RealmObject {
    private String callId;
    private User user;
    private boolean isVideo;
    private boolean isIncoming;
    private long timestamp;

    public CallRecord(String callId, User user, boolean isVideo, boolean isIncoming, long timestamp) {
        this.callId = callId;
        this.user = user;
        this.isVideo = isVideo;
        this.isIncoming = isIncoming;
        this.timestamp = timestamp;
    }

    public User getUser() {
        return user;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
