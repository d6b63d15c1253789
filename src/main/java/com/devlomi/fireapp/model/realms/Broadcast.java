/*
 * Realm record of a broadcast id and its recipient users; getRecipients returns the stored list
 * itself, not a copy.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.*;

public class Broadcast extends RealmObject {
    private String broadcastId;
    private RealmList<User> recipients = new RealmList<>();

    public Broadcast(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public RealmList<User> getRecipients() {
        return recipients;
    }
}
