/*
 * Publishes statuses for the current user. A media status first uploads the local file to storage
 * and only then writes the status node, with the storage path as its content. A text status skips
 * storage and writes its text and background colour directly. Both routes end in save, which on
 * server success appends the status to the locally cached list and reports success, and otherwise
 * reports failure. deleteAll removes several statuses by id through StatusHelper.
 */
package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.devlomi.fireapp.model.TextStatus;
import com.devlomi.fireapp.model.realms.*;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.*;

public class StatusUploader {
    public interface UploadStatusCallback {
        void onStatusUploadedSuccessfully();

        void onStatusUploadFailed();
    }

    /**
     * Marker subtype for text uploads; it adds no methods.
     */
    public interface UploadTextStatusCallback extends UploadStatusCallback {
    }

    /**
     * Shared with StatusHelper for deletion. Example: id abc for a video becomes status/<my
     * uid>/abc.mp4, and any non-video becomes status/<my uid>/abc.jpg.
     */
    static String storagePath(String statusId, boolean isVideo) {
        return "status/" + GroupHelper.getMyUid() + "/" + statusId + (isVideo ? ".mp4" : ".jpg");
    }

    public static void uploadStatus(String path, int type, boolean isVideo, UploadStatusCallback callback) {
        // The push key only generates an id here; nothing is written to the server until save
        // runs.
        String statusId = FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).push().getKey();
        String storagePath = storagePath(statusId, isVideo);
        FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(new File(path))).addOnCompleteListener(task -> {
            if (task.isSuccessful())
                save(new Status(statusId, GroupHelper.getMyUid(), type, path, null, System.currentTimeMillis()), storagePath, callback);
            else
                callback.onStatusUploadFailed();
        });
    }

    public static void uploadTextStatus(TextStatus textStatus, UploadTextStatusCallback callback) {
        String statusId = FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).push().getKey();
        save(new Status(statusId, GroupHelper.getMyUid(), Status.TYPE_TEXT, textStatus.getText(), textStatus.getBackgroundColor(),
                System.currentTimeMillis()), null, callback);
    }

    private static void save(Status status, String storagePath, UploadStatusCallback callback) {
        Map<String, Object> value = new HashMap<>();
        value.put("type", status.getType());
        // Server content is the storage path for media and the text itself for text statuses,
        // because uploadTextStatus passes a null path.
        value.put("content", storagePath != null ? storagePath : status.getContent());
        // Media statuses store a null background colour.
        value.put("backgroundColor", status.getBackgroundColor());
        value.put("timestamp", status.getTimestamp());
        FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).child(status.getStatusId()).setValue(value).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onStatusUploadFailed();
                return;
            }
            UserStatuses statuses = DatabaseHelper.getInstance().getUserStatuses(GroupHelper.getMyUid());
            // The local list changes only after the server write succeeds, so it never holds a
            // status the server rejected.
            statuses.getStatuses().add(status);
            DatabaseHelper.getInstance().saveUserStatuses(statuses);
            callback.onStatusUploadedSuccessfully();
        });
    }

    public static void deleteAll(String myUid, String[] statusIds) {
        for (String statusId : statusIds) {
            // Each id is matched against the local list, and deleteStatus receives the stored type
            // so it knows whether a media file exists; ids not found locally are skipped.
            for (Status status : DatabaseHelper.getInstance().getUserStatuses(myUid).getStatuses()) {
                if (status.getStatusId().equals(statusId)) StatusHelper.deleteStatus(statusId, status.getType(), null);
            }
        }
    }
}
