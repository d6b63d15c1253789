package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;

public class StatusHelper {
    public interface UploadCallback {
        void onResult(boolean success);
    }

    public interface DeleteCallback {
        void onDeleted(String statusId, boolean success);
    }

    /**
     * Removes one of my statuses: its node and seen-uids on the server, its file in storage and
     * its local entry.
     */
    public static void deleteStatus(final String statusId, int type, final DeleteCallback callback) {
        String myUid = GroupHelper.getMyUid();
        FirebaseRefs.statusSeenUidsRef.child(myUid).child(statusId).removeValue();
        if (type != Status.TYPE_TEXT)
            FirebaseStorage.getInstance().getReference().child(StatusUploader.storagePath(statusId, type == Status.TYPE_VIDEO)).delete();
        FirebaseRefs.statusRef.child(myUid).child(statusId).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    UserStatuses statuses = DatabaseHelper.getInstance().getUserStatuses(GroupHelper.getMyUid());
                    statuses.getStatuses().remove(new Status(statusId, null, 0, null, null, 0));
                    DatabaseHelper.getInstance().saveUserStatuses(statuses);
                }
                if (callback != null) callback.onDeleted(statusId, task.isSuccessful());
            }
        });
    }
}
