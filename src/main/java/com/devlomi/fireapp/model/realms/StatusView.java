/*
 * Holds, for one status id, a list of viewer ids that starts empty and that callers add to
 * directly.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.*;

public class StatusView extends RealmObject {
    private String statusId;
    private RealmList<String> viewedByList = new RealmList<>();

    public StatusView(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusId() {
        return statusId;
    }

    public RealmList<String> getViewedByList() {
        return viewedByList;
    }
}
