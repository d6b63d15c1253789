/*
 * Tab 1 lists other users' statuses and uploads the user's own. onStart reads each stored user's
 * statuses from Firebase once and saves them through DatabaseHelper. Camera results lead to the
 * image editor or onImageEdited, and text statuses go to onTextStatusResult; both upload through
 * StatusUploader and report by toast.
 */
package com.devlomi.fireapp.fragments;

import android.content.*;
import android.os.Bundle;
import android.text.format.*;
import android.view.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.interfaces.*;
import com.devlomi.fireapp.model.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.*;
import com.to.gettalking.R;

import java.util.*;

import core.media.picker.*;

public class StatusFragment extends SearchableFragment {
    public StatusFragment() {
        super(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        view.findViewById(R.id.my_status_row).setOnClickListener(v -> startActivity(new Intent(getActivity(), MyStatusActivity.class)));
        view.findViewById(R.id.btn_status_camera).setOnClickListener(v -> ((ActionModeHost) getActivity()).onStatusCameraClick());
        return showList(view, new UserHolder.Adapter<UserStatuses>(DatabaseHelper.getInstance().getOthersStatuses(), true) {
            @Override
            protected String nameOf(UserStatuses statuses) {
                // Search matches the name of the statuses' owner; an unknown user gives a null
                // name and never matches a query.
                User user = DatabaseHelper.getInstance().getUser(statuses.getUserId());
                return user == null ? null : user.getUserName();
            }

            @Override
            public void onBindViewHolder(UserHolder holder, int position) {
                List<Status> statuses = getItem(position).getStatuses();
                // The last status in the list is taken as the newest, so every listed entry needs
                // at least one status.
                Status latest = statuses.get(statuses.size() - 1);
                holder.bind(DatabaseHelper.getInstance().getUser(latest.getUserId()), DateUtils.getRelativeTimeSpanString(latest.getTimestamp()).toString());
                holder.itemView.setOnClickListener(v ->
                        startActivity(new Intent(getActivity(), StatusActivity.class).putExtra(StatusActivity.EXTRA_STATUS, latest)));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads only users already stored locally, each with a single-value read rather than a
        // live listener.
        for (User user : DatabaseHelper.getInstance().getAllUsers()) {
            FirebaseRefs.statusRef.child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    UserStatuses statuses = new UserStatuses(user.getUid());
                    for (DataSnapshot status : snapshot.getChildren()) {
                        // Each child's key becomes the status id. type and timestamp must be
                        // numbers, read as Long and then narrowed or unboxed, while content and
                        // backgroundColor may be absent and stay null.
                        statuses.getStatuses().add(new Status(status.getKey(), user.getUid(), ((Long) status.child("type").getValue()).intValue(),
                                (String) status.child("content").getValue(), (String) status.child("backgroundColor").getValue(),
                                (Long) status.child("timestamp").getValue()));
                    }
                    DatabaseHelper.getInstance().saveUserStatuses(statuses);
                }

                // A cancelled read saves nothing for that user.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Photos go to the image editor first, videos upload at once, and each picked path uploads as
     * is; other result codes do nothing.
     */
    public void onCameraResult(int resultCode, Intent data) {
        if (resultCode == CameraActivity.PHOTO) {
            ImageEditorUtils.startEditing(getActivity(), data.getStringExtra("path_result"));
        } else if (resultCode == CameraActivity.VIDEO) {
            onImageEdited(data.getStringExtra("path_result"));
        } else if (resultCode == CameraActivity.PICKED) {
            for (String path : PickerResult.getPaths(data)) onImageEdited(path);
        }
    }

    public void onImageEdited(String path) {
        // Stops without uploading when the connection check fails.
        if (!GroupUtils.checkConnection(getActivity())) return;
        ((BaseActivity) getActivity()).toast(R.string.uploading_status);
        // The upload type comes from the path: a video path sends TYPE_VIDEO with the video flag,
        // anything else TYPE_IMAGE.
        boolean isVideo = FileUtils.isVideo(path);
        StatusUploader.uploadStatus(path, isVideo ? Status.TYPE_VIDEO : Status.TYPE_IMAGE, isVideo, toastCallback());
    }

    public void onTextStatusResult(TextStatus textStatus) {
        if (GroupUtils.checkConnection(getActivity())) StatusUploader.uploadTextStatus(textStatus, toastCallback());
    }

    /**
     * Reads the activity when the upload starts, so the later result toasts on that activity even
     * if getActivity would return null by then; media and text uploads share this callback.
     */
    private StatusUploader.UploadTextStatusCallback toastCallback() {
        BaseActivity activity = (BaseActivity) getActivity();
        return new StatusUploader.UploadTextStatusCallback() {
            @Override
            public void onStatusUploadedSuccessfully() {
                activity.toast(R.string.status_uploaded_successfully);
            }

            @Override
            public void onStatusUploadFailed() {
                activity.toast(R.string.status_upload_failed);
            }
        };
    }
}
