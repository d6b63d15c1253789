package com.devlomi.fireapp.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker (camera or gallery) for request 9321.
 */
public class ContentPickerHelper {
    public static final int PICKER_REQUEST = 9321;

    // maxSelection 0 means no limit; showPickImage offers the gallery beside the camera.
    public static void openPicker(Activity activity, String[] mimeTypes, int maxSelection, boolean showPickImage) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(CameraActivity.EXTRA_MAX_SELECTION, maxSelection);
        intent.putExtra("camera-view-show-pick-image", showPickImage);
        activity.startActivityForResult(intent, PICKER_REQUEST);
    }
}
