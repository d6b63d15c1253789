/*
 * Pairs a uid with a phone number; DatabaseHelper keeps a single one of these.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

public class UserInfo extends RealmObject {
    private String uid;
    private String phone;

    public UserInfo(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }
}
