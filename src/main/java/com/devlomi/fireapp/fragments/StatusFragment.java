package com.devlomi.fireapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.*;
import android.widget.Toast;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.interfaces.ActionModeHost;
import com.devlomi.fireapp.model.TextStatus;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.*;
import com.to.gettalking.R;

import java.util.List;

import core.media.picker.PickerResult;

/**
 * My status row and the contacts' statuses; a contact's row shows their latest status. The
 * camera and text results of the main screen are uploaded here as my statuses.
 */
public class StatusFragment extends SearchableFragment {
    private LiveAdapter<UserStatuses, UserHolder> adapter;

    public StatusFragment() {
        super(1);
    }

    @Override
    protected LiveAdapter<?, ?> getSearchAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        view.findViewById(R.id.my_status_row).setOnClickListener(v -> startActivity(new Intent(getActivity(), MyStatusActivity.class)));
        view.findViewById(R.id.btn_status_camera).setOnClickListener(v -> ((ActionModeHost) getActivity()).onStatusCameraClick());
        adapter = new UserHolder.Adapter<UserStatuses>(DatabaseHelper.getInstance().getOthersStatuses(), true) {
            @Override
            protected String nameOf(UserStatuses statuses) {
                User user = DatabaseHelper.getInstance().getUser(statuses.getUserId());
                return user == null ? null : user.getUserName();
            }

            @Override
            public void onBindViewHolder(UserHolder holder, int position) {
                List<Status> statuses = getItem(position).getStatuses();
                Status latest = statuses.get(statuses.size() - 1);
                holder.bind(DatabaseHelper.getInstance().getUser(latest.getUserId()), DateUtils.getRelativeTimeSpanString(latest.getTimestamp()).toString());
                holder.itemView.setOnClickListener(v ->
                        startActivity(new Intent(getActivity(), StatusActivity.class).putExtra(StatusActivity.EXTRA_STATUS, latest)));
            }
        };
        LiveAdapter.showIn(view.findViewById(R.id.rv_list), adapter);
        return view;
    }

    // Reads each contact's statuses from the server into the local store.
    @Override
    public void onStart() {
        super.onStart();
        for (User user : DatabaseHelper.getInstance().getAllUsers()) {
            FirebaseRefs.statusRef.child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    UserStatuses statuses = new UserStatuses(user.getUid());
                    for (DataSnapshot status : snapshot.getChildren()) {
                        statuses.getStatuses().add(new Status(status.getKey(), user.getUid(), ((Long) status.child("type").getValue()).intValue(),
                                (String) status.child("content").getValue(), (String) status.child("backgroundColor").getValue(),
                                (Long) status.child("timestamp").getValue()));
                    }
                    DatabaseHelper.getInstance().saveUserStatuses(statuses);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    public void onCameraResult(int resultCode, Intent data) {
        if (resultCode == 101 || resultCode == 102) {
            upload(data.getStringExtra("path_result"));
        } else if (resultCode == 104) {
            for (String path : PickerResult.getPaths(data)) upload(path);
        }
    }

    public void onImageEdited(String path) {
        upload(path);
    }

    public void onTextStatusResult(TextStatus textStatus) {
        if (isOnline()) StatusUploader.uploadTextStatus(textStatus, new ToastCallback(getActivity()));
    }

    // Tells the user with a toast when offline.
    private boolean isOnline() {
        if (GroupUtils.isConnected(getActivity())) return true;
        Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void upload(String path) {
        if (!isOnline()) return;
        Toast.makeText(getActivity(), R.string.uploading_status, Toast.LENGTH_SHORT).show();
        boolean isVideo = FileUtils.isVideo(path);
        StatusUploader.uploadStatus(path, isVideo ? Status.TYPE_VIDEO : Status.TYPE_IMAGE, isVideo, new ToastCallback(getActivity()));
    }

    private static class ToastCallback implements StatusUploader.UploadTextStatusCallback {
        private final Activity activity;

        ToastCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStatusUploadedSuccessfully() {
            Toast.makeText(activity, R.string.status_uploaded_successfully, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusUploadFailed() {
            Toast.makeText(activity, R.string.status_upload_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
