/*
 * Describes a chat partner, which is a person, a group or a broadcast, told apart by two flags
 * that setGroup and setBroadcast keep in step with their objects. It can be sent through a Parcel,
 * where fields are written and read back in one fixed order. Equality and hash use only uid.
 */
package com.devlomi.fireapp.model.realms;

import android.os.*;

import io.realm.RealmObject;

// Group and broadcast details are not parcelled; they are read again by uid.
public class User extends RealmObject implements Parcelable {
    private String uid;
    private String userName;
    private String phone;
    private String thumbImg;
    private String userLocalPhoto;
    private boolean isGroupBool;
    private boolean isBroadcastBool;
    private Group group;
    private Broadcast broadcast;

    public User(String uid, String userName, String phone) {
        this.uid = uid;
        this.userName = userName;
        this.phone = phone;
    }

    /**
     * Reads in exactly the order writeToParcel writes: uid, name and phone through the public
     * constructor, then thumbnail, local photo and the two flags as ints. Afterwards the flags may
     * be true while group or broadcast is still null.
     */
    protected User(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
        thumbImg = in.readString();
        userLocalPhoto = in.readString();
        isGroupBool = in.readInt() != 0;
        isBroadcastBool = in.readInt() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(thumbImg);
        dest.writeString(userLocalPhoto);
        // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(isGroupBool ? 1 : 0);
        dest.writeInt(isBroadcastBool ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public String getPartnerId() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getUserLocalPhoto() {
        return userLocalPhoto;
    }

    public void setUserLocalPhoto(String userLocalPhoto) {
        this.userLocalPhoto = userLocalPhoto;
    }

    public boolean isGroupBool() {
        return isGroupBool;
    }

    public boolean isBroadcastBool() {
        return isBroadcastBool;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
        // The flag follows the argument, so passing null turns a group back into a non-group.
        isGroupBool = group != null;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
        isBroadcastBool = broadcast != null;
    }

    @Override
    public boolean equals(Object o) {
        // Matches on uid alone, so a User built from just a uid, as exitGroup builds one, finds
        // the stored one in lists; a null uid matches nothing.
        return o instanceof User && uid != null && uid.equals(((User) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
