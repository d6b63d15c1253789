/*
 * Deletes one of the current user's statuses. It clears the status's seen-by entries and, for
 * non-text types, deletes the stored media file, then removes the status node. Only after that
 * removal succeeds is the locally cached status list updated. The optional callback receives the
 * id and the outcome.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.*;
import com.google.firebase.storage.FirebaseStorage;

public class StatusHelper {
    public interface UploadCallback {
        void onResult(boolean success);
    }

    public interface DeleteCallback {
        void onDeleted(String statusId, boolean success);
    }

    public static void deleteStatus(String statusId, int type, DeleteCallback callback) {
        String myUid = GroupHelper.getMyUid();
        FirebaseRefs.statusSeenUidsRef.child(myUid).child(statusId).removeValue();
        // The storage path is rebuilt with StatusUploader.storagePath, so both classes must agree
        // on the naming; any type other than TYPE_VIDEO is looked up as an image.
        if (type != Status.TYPE_TEXT)
            FirebaseStorage.getInstance().getReference().child(StatusUploader.storagePath(statusId, type == Status.TYPE_VIDEO)).delete();
        FirebaseRefs.statusRef.child(myUid).child(statusId).removeValue().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                UserStatuses statuses = DatabaseHelper.getInstance().getUserStatuses(myUid);
                // The entry is removed using a Status that carries only the id, so a match depends
                // on Status equality.
                statuses.getStatuses().remove(new Status(statusId, null, 0, null, null, 0));
                DatabaseHelper.getInstance().saveUserStatuses(statuses);
            }
            if (callback != null) callback.onDeleted(statusId, task.isSuccessful());
        });
    }
}
