/*
 * Collects one user's statuses and a view record per status id, created on demand by getView.
 */
package com.devlomi.fireapp.model.realms;

import java.util.ArrayList;

import io.realm.*;

public class UserStatuses extends RealmObject {
    private String userId;
    private RealmList<Status> statuses = new RealmList<>();
    private RealmList<StatusView> views = new RealmList<>();

    public UserStatuses(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public RealmList<Status> getStatuses() {
        return statuses;
    }

    public RealmResults<Status> getMyStatuses() {
        return new RealmResults<>(() -> new ArrayList<>(statuses));
    }

    /**
     * Finds the view record for a status id and, when none exists, adds a new empty one, so even a
     * lookup grows views; two calls with the same id return the same record.
     */
    public StatusView getView(String statusId) {
        for (StatusView view : views) {
            if (view.getStatusId().equals(statusId)) return view;
        }
        StatusView view = new StatusView(statusId);
        views.add(view);
        return view;
    }
}
