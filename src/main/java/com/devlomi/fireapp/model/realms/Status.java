package com.devlomi.fireapp.model.realms;

import android.os.*;

import io.realm.RealmObject;

// content is the local file path, or the text of a text status.
public class Status extends RealmObject implements Parcelable {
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

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusId);
        dest.writeString(userId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(backgroundColor);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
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
        return o instanceof Status && statusId != null && statusId.equals(((Status) o).statusId);
    }

    @Override
    public int hashCode() {
        return statusId == null ? 0 : statusId.hashCode();
    }
}
