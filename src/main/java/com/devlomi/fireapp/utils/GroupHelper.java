/*
 * Reads the signed-in user from Firebase Auth and moves profile photos between Firebase Storage
 * and the database. A download reads a storage path from the "photo" node of a user or group,
 * fetches it to a local file, records that path on the stored user, and announces it by callback
 * and an EventBus event. An upload puts the file in storage and, on success, writes its path and a
 * thumbnail into the owner's node.
 */
package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.chat.app.events.ImageDownloadedEvent;
import com.devlomi.fireapp.model.realms.User;
import com.google.firebase.auth.*;
import com.google.firebase.database.*;
import com.google.firebase.storage.FirebaseStorage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class GroupHelper {
    public interface GroupChangeListener {
        void onChange(String photoPath);
    }

    public interface PhotoCallback {
        void onPhotoDownloaded(String photoPath);
    }

    public static boolean isLoggedIn() {
        return getUid() != null;
    }

    public static String getUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Null when nobody is signed in, which isLoggedIn relies on.
        return user == null ? null : user.getUid();
    }

    public static String getMyUid() {
        return getUid();
    }

    public static String getPhoneNumber() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getPhoneNumber();
    }

    public static boolean isAdmin(List<String> adminUids) {
        return adminUids.contains(getMyUid());
    }

    public static void downloadUserImage(User user, GroupChangeListener listener) {
        downloadUserPhoto(user.getUid(), user.getUserLocalPhoto(), user.isGroupBool(), listener == null ? null : listener::onChange);
    }

    public static void downloadUserPhoto(String uid, String localPath, boolean isGroup, PhotoCallback callback) {
        (isGroup ? FirebaseRefs.groupsRef : FirebaseRefs.usersRef).child(uid).child("photo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!snapshot.exists()) return;
                // Reuses the known local path, overwriting that file, or makes a new photo path
                // when there is none.
                File file = localPath != null ? new File(localPath) : DirManager.generateFile(DirManager.TYPE_PHOTO);
                FirebaseStorage.getInstance().getReference().child((String) snapshot.getValue()).getFile(file).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) return;
                    User user = DatabaseHelper.getInstance().getUser(uid);
                    // Sets the field on the in-memory user without saveUser, so it is written out
                    // only with a later change.
                    if (user != null) user.setUserLocalPhoto(file.getPath());
                    if (callback != null) callback.onPhotoDownloaded(file.getPath());
                    EventBus.getDefault().post(new ImageDownloadedEvent(file.getPath()));
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static void uploadUserPhoto(String path, BroadcastHelper.ResultCallback callback) {
        // Always stores at "users/<uid>/photo.jpg", so a new upload replaces the previous file.
        uploadPhoto(path, FirebaseRefs.usersRef.child(getUid()), "users/" + getUid() + "/photo.jpg", callback);
    }

    static void uploadPhoto(String path, DatabaseReference node, String storagePath, BroadcastHelper.ResultCallback callback) {
        FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(new File(path))).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // These two writes are not awaited; the callback reports only the upload's result.
                node.child("photo").setValue(storagePath);
                node.child("thumbImg").setValue(ThumbnailUtils.toThumb(path));
            }
            callback.onResult(task.isSuccessful());
        });
    }
}
