package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.chat.app.events.ImageDownloadedEvent;
import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * The signed-in user, and the profile photos of users and groups on the server.
 */
public class GroupHelper {

    public interface GroupChangeListener {
        void onChange(String photoPath);
    }

    public interface PhotoCallback {
        void onPhotoDownloaded(String photoPath);
    }

    public static boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public static String getUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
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

    public static void downloadUserImage(final User user, final GroupChangeListener listener) {
        downloadUserPhoto(user.getUid(), user.getUserLocalPhoto(), user.isGroupBool(), new PhotoCallback() {
            @Override
            public void onPhotoDownloaded(String photoPath) {
                if (listener != null) listener.onChange(photoPath);
            }
        });
    }

    /**
     * Reads the photo's place from the user's or group's node, copies it from storage into the
     * local file (a new one when localPath is null), keeps that path on the local user and tells
     * the callback and ImageDownloadedEvent's subscribers.
     */
    public static void downloadUserPhoto(final String uid, final String localPath, boolean isGroup, final PhotoCallback callback) {
        (isGroup ? FirebaseRefs.groupsRef : FirebaseRefs.usersRef).child(uid).child("photo")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (!snapshot.exists()) return;
                        final File file = localPath != null ? new File(localPath) : DirManager.generateFile(DirManager.TYPE_PHOTO);
                        FirebaseStorage.getInstance().getReference().child((String) snapshot.getValue()).getFile(file)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        if (!task.isSuccessful()) return;
                                        User user = DatabaseHelper.getInstance().getUser(uid);
                                        if (user != null) user.setUserLocalPhoto(file.getPath());
                                        if (callback != null) callback.onPhotoDownloaded(file.getPath());
                                        EventBus.getDefault().post(new ImageDownloadedEvent(file.getPath()));
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Stores the photo as my profile photo, with a thumbnail in my user node.
     */
    public static void uploadUserPhoto(String path, BroadcastHelper.ResultCallback callback) {
        uploadPhoto(path, FirebaseRefs.usersRef.child(getUid()), "users/" + getUid() + "/photo.jpg", callback);
    }

    static void uploadPhoto(final String path, final DatabaseReference node, final String storagePath,
                            final BroadcastHelper.ResultCallback callback) {
        FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(new File(path)))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            node.child("photo").setValue(storagePath);
                            node.child("thumbImg").setValue(ThumbnailUtils.toThumb(path));
                        }
                        callback.onResult(task.isSuccessful());
                    }
                });
    }
}
