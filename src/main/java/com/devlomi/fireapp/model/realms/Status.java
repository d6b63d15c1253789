/*
 * Realm record of one status, holding its owner, type code, content, background colour and time.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

// content is the local file path, or the text of a text status.
public class Status extends RealmObject {
    /**
     * Codes stored in type; StatusFragment narrows the server's type number to these ints.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;

    private String statusId;
    private String userId;
    private int type;
    private String content;
    private String backgroundColor;
    private long timestamp;

    public Status(String statusId, String userId, int type, String content, String backgroundColor, long timestamp) {
        this.statusId = statusId;
        this.userId = userId;
        this.type = type;
        this.content = content;
        this.backgroundColor = backgroundColor;
        this.timestamp = timestamp;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only statusId, so a status read again from the server matches its
        // stored copy whatever other fields changed. A status with a null id equals nothing,
        // itself included.
        return o instanceof Status && statusId != null && statusId.equals(((Status) o).statusId);
    }

    @Override
    public int hashCode() {
        return statusId == null ? 0 : statusId.hashCode();
    }
}
