package com.devlomi.fireapp.model.realms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * The statuses of one user, and for my own statuses who has seen each one.
 */
public class UserStatuses extends RealmObject {
    private String userId;
    private RealmList<Status> statuses = new RealmList<>();
    private RealmList<StatusView> views = new RealmList<>();

    public UserStatuses() {
    }

    public UserStatuses(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public RealmList<Status> getStatuses() {
        return statuses;
    }

    /**
     * A live view: statuses added or removed later show at the next read.
     */
    public RealmResults<Status> getMyStatuses() {
        return new RealmResults<>(new Callable<List<Status>>() {
            @Override
            public List<Status> call() {
                return new ArrayList<>(statuses);
            }
        });
    }

    /**
     * The views of one status, made empty the first time it is asked for.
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
