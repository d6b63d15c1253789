/*
 * Realm record of a group: members, admin uids, an active flag and an optional link.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.*;

public class Group extends RealmObject {
    private String groupId;
    private RealmList<User> users = new RealmList<>();
    private RealmList<String> adminUids = new RealmList<>();
    /**
     * New groups start active until setActive(false) is called.
     */
    private boolean isActive = true;
    private String groupLink;

    public Group(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Both list getters return the stored lists themselves, so changes go straight into the
     * record, inside a Realm transaction when the object is managed.
     */
    public RealmList<User> getUsers() {
        return users;
    }

    public RealmList<String> getAdminUid() {
        return adminUids;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }
}
