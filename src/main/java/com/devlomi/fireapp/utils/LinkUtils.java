package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

/**
 * Group invite links: a key under groupLinks on the server, naming its group.
 */
public class LinkUtils {
    public interface LinkCallback {
        void onLinkCreated(boolean success, String link);
    }

    private static final String LINK_PREFIX = "https://gettalking.app/join/";

    public static String format(String link) {
        return LINK_PREFIX + link;
    }

    /**
     * Makes a new link for the group; an older one stops working.
     */
    public static void generateGroupLink(final String groupId, final LinkCallback callback) {
        final DatabaseReference linkRef = FirebaseRefs.groupLinksRef.push();
        final String link = linkRef.getKey();
        final User group = DatabaseHelper.getInstance().getUser(groupId);
        final String oldLink = group == null ? null : group.getGroup().getGroupLink();
        linkRef.setValue(groupId);
        FirebaseRefs.groupsRef.child(groupId).child("link").setValue(link).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    if (oldLink != null) FirebaseRefs.groupLinksRef.child(oldLink).removeValue();
                    if (group != null) group.getGroup().setGroupLink(link);
                }
                callback.onLinkCreated(task.isSuccessful(), link);
            }
        });
    }
}
