package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.devlomi.fireapp.model.TextStatus;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads my statuses: the file to storage, the status under my node on the server and in my
 * local UserStatuses.
 */
public class StatusUploader {
    public interface UploadStatusCallback {
        void onStatusUploadedSuccessfully();

        void onStatusUploadFailed();
    }

    public interface UploadTextStatusCallback extends UploadStatusCallback {
    }

    static String storagePath(String statusId, boolean isVideo) {
        return "status/" + GroupHelper.getMyUid() + "/" + statusId + (isVideo ? ".mp4" : ".jpg");
    }

    public static void uploadStatus(final String path, final int type, boolean isVideo, final UploadStatusCallback callback) {
        final String statusId = FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).push().getKey();
        final String storagePath = storagePath(statusId, isVideo);
        FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(new File(path)))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            callback.onStatusUploadFailed();
                            return;
                        }
                        save(new Status(statusId, GroupHelper.getMyUid(), type, path, null, System.currentTimeMillis()), storagePath, callback);
                    }
                });
    }

    public static void uploadTextStatus(TextStatus textStatus, UploadTextStatusCallback callback) {
        String statusId = FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).push().getKey();
        save(new Status(statusId, GroupHelper.getMyUid(), Status.TYPE_TEXT, textStatus.getText(), textStatus.getBackgroundColor(),
                System.currentTimeMillis()), null, callback);
    }

    private static void save(final Status status, String storagePath, final UploadStatusCallback callback) {
        Map<String, Object> value = new HashMap<>();
        value.put("type", status.getType());
        value.put("content", storagePath != null ? storagePath : status.getContent());
        value.put("backgroundColor", status.getBackgroundColor());
        value.put("timestamp", status.getTimestamp());
        FirebaseRefs.statusRef.child(GroupHelper.getMyUid()).child(status.getStatusId()).setValue(value)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            callback.onStatusUploadFailed();
                            return;
                        }
                        UserStatuses statuses = DatabaseHelper.getInstance().getUserStatuses(GroupHelper.getMyUid());
                        statuses.getStatuses().add(status);
                        DatabaseHelper.getInstance().saveUserStatuses(statuses);
                        callback.onStatusUploadedSuccessfully();
                    }
                });
    }

    /**
     * Deletes the given statuses of mine.
     */
    public static void deleteAll(String myUid, String[] statusIds) {
        UserStatuses statuses = DatabaseHelper.getInstance().getUserStatuses(myUid);
        for (String statusId : statusIds) {
            for (Status status : statuses.getStatuses()) {
                if (status.getStatusId().equals(statusId))
                    StatusHelper.deleteStatus(statusId, status.getType(), null);
            }
        }
    }
}
