/*
 * Shows the current user's own statuses from the local Realm store, lets the user post image,
 * video or text statuses, and lets them select statuses for deletion. onCreate loads the statuses,
 * binds them to MyStatusAdapter together with the shared selectedStatuses list, and then starts
 * Firebase listeners that copy viewer uids into the local viewedBy lists. A long press starts an
 * ActionMode, and the mode, the selection list and the adapter share state until
 * onDestroyActionMode clears the selection and redraws the list. Camera, picker, editor and text
 * results come back through onActivityResult, which sends each path to an upload method that
 * checks connectivity and toasts progress and outcome.
 */
package com.devlomi.fireapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.devlomi.fireapp.model.TextStatus;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.fireapp.utils.DirManager;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupHelper;
import com.devlomi.fireapp.utils.GroupUtils;
import com.devlomi.fireapp.utils.ImageEditorUtils;
import com.devlomi.fireapp.utils.MyApp;
import com.devlomi.fireapp.utils.NetworkUtils;
import com.devlomi.fireapp.utils.StatusUploader;
import com.devlomi.fireapp.utils.ThumbnailUtils;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.to.gettalking.R;

import core.chat.app.adapters.MyStatusAdapter;
import core.media.picker.PickerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;
import io.realm.RealmResults;

public class MyStatusActivity extends AppCompatActivity implements ActionMode.Callback {
    private RecyclerView statusRecyclerView;
    private RealmResults<Status> myStatuses;

    MyStatusAdapter adapter;
    /**
     * Non-null only while selection mode is active: it is set in onCreateActionMode and nulled in
     * onDestroyActionMode, and both the long-click listener and onBackPressed branch on it being
     * null.
     */
    ActionMode actionMode;

    UserStatuses userStatuses;

    /**
     * The same list object is handed to the adapter in onCreate, so adding to it, removing from it
     * or clearing it here changes what the adapter treats as selected.
     */
    List<Status> selectedStatuses = new ArrayList<>();


    /**
     * Does nothing when offline. For each own status it listens on that status's seen-uids node
     * under the current uid; on every change it re-reads the UserStatuses record, appends each
     * child key not already in the status's viewedBy list, and saves the record.
     */
    private void fetchStatusDetails() {
        if (!GroupUtils.isConnected(this))
            return;

        for (Status myStatus : myStatuses) {
            FirebaseRefs.statusSeenUidsRef
                    .child(GroupHelper.getMyUid())
                    .child(myStatus.getStatusId())
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot ds) {

                            UserStatuses userStatuses = DatabaseHelper.getInstance().getUserStatuses(GroupHelper.getMyUid());
                            RealmList<String> viewedBy = userStatuses.getView(myStatus.getStatusId()).getViewedByList();
                            // Each child key of the snapshot is a viewer uid, and the contains
                            // check keeps a uid from being added twice when the listener fires
                            // again with the same viewers.
                            for (DataSnapshot snapshot : ds.getChildren()) {
                                if (!viewedBy.contains(snapshot.getKey())) {
                                    User user = DatabaseHelper.getInstance().getUser(snapshot.getKey());
                                    // A uid with no locally stored user is skipped, so only
                                    // viewers known on this device end up in viewedBy.
                                    if (user != null)
                                        viewedBy.add(snapshot.getKey());
                                }
                            }

                            DatabaseHelper.getInstance().saveUserStatuses(userStatuses);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
        }
    }

    /**
     * Must run before the adapter is built in onCreate and before fetchStatusDetails, since both
     * use myStatuses.
     */
    private void loadMyStatuses() {
        userStatuses = DatabaseHelper.getInstance().getUserStatuses(GroupHelper.getMyUid());
        myStatuses = userStatuses.getMyStatuses();

    }

    /**
     * adds the status to be deleted
     */
    void selectStatus(HidelyImageView statusImage, View itemView, Status status) {
        // Requires an active action mode, because the title is set to the selection size; for
        // example, a second selected status makes the title "2".
        statusImage.i();
        itemView.setBackgroundColor(getResources().getColor(R.color.light_blue));
        selectedStatuses.add(status);
        actionMode.setTitle("" + selectedStatuses.size());
    }

    /**
     * removes the status to be deleted
     */
    void deselectStatus(HidelyImageView statusImage, View itemView, Status status) {
        // When the last status is removed, the mode is finished and onDestroyActionMode redraws
        // every row, so this row's view is only changed while other statuses stay selected.
        selectedStatuses.remove(status);
        if (selectedStatuses.isEmpty()) {
            actionMode.finish();
        } else {
            statusImage.h();
            itemView.setBackgroundColor(Color.WHITE);
            actionMode.setTitle("" + selectedStatuses.size());
        }

    }

    /**
     * Writes a compressed copy into a newly generated status-image file and returns that file's
     * path, which is what uploadImageStatus sends.
     */
    private String compressImage(String path) {
        File file = DirManager.generateFile(DirManager.TYPE_STATUS_IMAGE);
        ThumbnailUtils.compressImage(path, file);
        return file.getPath();
    }


    /**
     * Offline, this only toasts and returns. Otherwise the image is compressed first and the toast
     * shown depends on which upload callback fires.
     */
    private void uploadImageStatus(String editedPath) {
        if (!GroupUtils.isConnected(MyApp.getContext())) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, R.string.uploading_status, Toast.LENGTH_SHORT).show();
        StatusUploader.uploadStatus(compressImage(editedPath), Status.TYPE_IMAGE, false, new StatusUploader.UploadStatusCallback() {
            @Override
            public void onStatusUploadedSuccessfully() {
                Toast.makeText(MyStatusActivity.this, R.string.status_uploaded_successfully, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStatusUploadFailed() {
                Toast.makeText(MyStatusActivity.this, R.string.status_upload_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as uploadImageStatus, except the video is sent from the given path without
     * compression, with the video type and true as the third argument.
     */
    private void uploadVideoStatus(String path) {
        if (!GroupUtils.isConnected(MyApp.getContext())) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }


        Toast.makeText(this, R.string.uploading_status, Toast.LENGTH_SHORT).show();
        StatusUploader.uploadStatus(path, Status.TYPE_VIDEO, true, new StatusUploader.UploadStatusCallback() {
            @Override
            public void onStatusUploadedSuccessfully() {
                Toast.makeText(MyStatusActivity.this, R.string.status_uploaded_successfully, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStatusUploadFailed() {
                Toast.makeText(MyStatusActivity.this, R.string.status_upload_failed, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Toasts use the application context from MyApp rather than this activity, both for the
     * offline check and in the upload callbacks.
     */
    public void uploadTextStatus(TextStatus textStatus) {

        if (!GroupUtils.isConnected(MyApp.getContext())) {
            Toast.makeText(MyApp.getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(MyApp.getContext(), R.string.uploading_status, Toast.LENGTH_SHORT).show();
        StatusUploader.uploadTextStatus(textStatus, new StatusUploader.UploadTextStatusCallback() {
            @Override
            public void onStatusUploadedSuccessfully() {
                Toast.makeText(MyApp.getContext(), R.string.status_uploaded_successfully, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onStatusUploadFailed() {
                Toast.makeText(MyApp.getContext(), R.string.status_upload_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the mode so selectStatus can update its title. The title starts at "1" because the
     * long-click listener selects exactly one status right after starting the mode, and that
     * selectStatus call depends on actionMode having been set here.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_action_my_statuses, menu);
        mode.setTitle("" + 1);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    /**
     * Handles only the delete item. Offline it toasts and returns without a dialog; otherwise it
     * shows a yes/no confirmation. It returns false on every path.
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        //if delete icon is clicked
        if (item.getItemId() == R.id.menu_item_delete) {
            if (!GroupUtils.isConnected(this)) {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return false;
            }

            //prepare delete confirmation dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.delete_status_confirmation);
            builder.setNegativeButton(R.string.no, null);
            DialogInterface.OnClickListener deleteSelected = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    List<String> selectedIds = new ArrayList<>();
                    for (final Status selectedStatus : selectedStatuses) {
                        selectedIds.add(selectedStatus.getStatusId());
                    }

                    //delete all selected statuses with myId
                    StatusUploader.deleteAll(GroupHelper.getMyUid(), selectedIds.toArray(new String[0]));


                    //exit the action mode after finish
                    mode.finish();
                }
            };
            // Yes hands the deletion to DeleteStatusConfirmListener, which is given this activity
            // and the mode; No has a null listener, so it just dismisses the dialog.
            builder.setPositiveButton(R.string.yes, new DeleteStatusConfirmListener(this, mode));

            builder.show();

        }


        return false;
    }

    /**
     * Runs on every exit from the mode: back press, deselecting the last status, or a finish call.
     * Nulling the field lets the next long press start a fresh mode, and notifyDataSetChanged
     * redraws all rows against the now-empty selection.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        //clear selected statuses when we exit the action menu
        actionMode = null;
        selectedStatuses.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The text-status result carries a TextStatus parcel under "extra-text-status", which is
        // uploaded straight away.
        if (requestCode == 9745 && resultCode == RESULT_OK) {
            TextStatus textStatus = intent.getParcelableExtra("extra-text-status");
            uploadTextStatus(textStatus);

        } else if (requestCode == ImageEditorUtils.EDIT_IMAGE_REQUEST && resultCode == RESULT_OK) {
            String editedPath = intent.getStringExtra("EXTRA_EDITED_PATH");
            uploadImageStatus(editedPath);
        } else if (requestCode == 9321) {
            // A camera photo goes to the editor rather than being uploaded directly, and a camera
            // video is uploaded without a length check.
            if (resultCode == CameraActivity.PHOTO) {
                ImageEditorUtils.startEditing(this, intent.getStringExtra("path_result"));
            } else if (resultCode == CameraActivity.VIDEO) {
                uploadVideoStatus(intent.getStringExtra("path_result"));
            } else if (resultCode == CameraActivity.PICKED) {

                // Every picked path is checked before any upload, so a single missing file shows
                // one toast and nothing is uploaded.
                List<String> pathList = PickerResult.getPaths(intent);
                for (String path : pathList) {
                    if (!FileUtils.isFileExists(path)) {
                        Toast.makeText(this, R.string.image_video_not_found, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Each path decides on its own whether it is treated as a video or as an image.
                for (String path : pathList) {
                    boolean isVideo = FileUtils.isVideo(path);
                    if (isVideo) {
                        // The length comes back in milliseconds, as the toSeconds conversion below
                        // assumes.
                        long duration = NetworkUtils.getVideoLength(this, path);
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

                        // Duration is truncated to whole seconds, so 30,999 ms gives 30 and passes,
                        // while 31,000 ms gives 31 and is rejected. Each video is measured.
                        if (seconds <= 30) {
                            uploadVideoStatus(path);
                        } else {
                            Toast.makeText(this, R.string.video_length_is_too_long, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A single picked image goes to the editor first, but when several items
                        // are picked each image is uploaded unedited. The count includes videos,
                        // so one image picked together with one video gives a size of 2 and the
                        // image skips the editor.
                        if (pathList.size() != 1)
                            uploadImageStatus(path);
                        else
                            ImageEditorUtils.startEditing(this, path);
                    }
                }
            }

        }

    }

    /**
     * While statuses are selected, back ends the selection instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (actionMode == null) {
            super.onBackPressed();
        } else {
            actionMode.finish();
        }
    }

    /**
     * Layout and toolbar come first, then the statuses are loaded, the adapter is bound, and
     * Firebase listening starts last, once myStatuses is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_status);
        statusRecyclerView = findViewById(R.id.rv_my_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        FloatingActionButton textStatusFab = findViewById(R.id.fab_text_status);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is limited to image and video MIME types, and its result returns
                // through onActivityResult.
                String[] mimeTypes = {"image/*", "video/*"};

                ContentPickerHelper.openPicker(MyStatusActivity.this,
                        mimeTypes, 0, true);

            }
        });

        textStatusFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTextStatusDialog();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadMyStatuses();


        adapter = new MyStatusAdapter(myStatuses, selectedStatuses, this);

        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusRecyclerView.setAdapter(adapter);
        adapter.setOnStatusClickListener(new MyStatusAdapter.OnStatusClickListener() {
            @Override
            public void onStatusClick(Status myStatus) {
                Intent statusIntent = new Intent(MyStatusActivity.this, StatusActivity.class);
                statusIntent.putExtra(StatusActivity.EXTRA_STATUS, myStatus);
                startActivity(statusIntent);
            }

            @Override
            public void onStatusLongClick(HidelyImageView sourceImage, View itemView, Status status) {
                if (actionMode == null) {
                    startActionMode(MyStatusActivity.this);

                    selectStatus(sourceImage, itemView, status);

                } else {
                    if (!selectedStatuses.contains(status)) {
                        selectStatus(sourceImage, itemView, status);
                    } else {
                        deselectStatus(sourceImage, itemView, status);
                    }


                }
            }

        });

        fetchStatusDetails();
    }


    /**
     * Shows the text-status dialog fragment under the tag "sd".
     */
    private void openTextStatusDialog() {
        TextStatusDialog fragment = new TextStatusDialog();
        fragment.show(getSupportFragmentManager(), "sd");
    }


}
