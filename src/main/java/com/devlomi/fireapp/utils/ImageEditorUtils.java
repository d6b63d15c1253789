package com.devlomi.fireapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.image.editor.EditImageActivity;

public class ImageEditorUtils {
    public static final int EDIT_IMAGE_REQUEST = 52;

    /**
     * Opens the editor on the image; its result carries "EXTRA_EDITED_PATH".
     */
    public static void startEditing(Activity activity, String path) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(EditImageActivity.EXTRA_IMAGE_PATH, path);
        activity.startActivityForResult(intent, EDIT_IMAGE_REQUEST);
    }
}
