/*
 * Creates shareable join links for groups. generateGroupLink reserves a new push key under the
 * group-links node and maps it to the group id, then stores that key as the group's link. Only
 * after that second write succeeds is the previous link's mapping removed and the locally cached
 * group updated. The callback fires in every case with the outcome and the new key.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.User;
import com.google.firebase.database.DatabaseReference;

public class LinkUtils {
    public interface LinkCallback {
        void onLinkCreated(boolean success, String link);
    }

    /**
     * Turns a bare link key into the full join address shown to users.
     */
    public static String format(String link) {
        return "https://gettalking.app/join/" + link;
    }

    public static void generateGroupLink(String groupId, LinkCallback callback) {
        DatabaseReference linkRef = FirebaseRefs.groupLinksRef.push();
        String link = linkRef.getKey();
        // The old link is read before anything is written so it can be deleted afterwards; a group
        // missing from the local database simply skips that cleanup.
        User group = DatabaseHelper.getInstance().getUser(groupId);
        String oldLink = group == null ? null : group.getGroup().getGroupLink();
        linkRef.setValue(groupId);
        FirebaseRefs.groupsRef.child(groupId).child("link").setValue(link).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (oldLink != null) FirebaseRefs.groupLinksRef.child(oldLink).removeValue();
                if (group != null) group.getGroup().setGroupLink(link);
            }
            callback.onLinkCreated(task.isSuccessful(), link);
        });
    }
}
