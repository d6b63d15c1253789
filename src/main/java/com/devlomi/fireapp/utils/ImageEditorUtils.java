/*
 * Launches the image editor for one file path and tags the launch with a fixed request code, so
 * the caller's onActivityResult can recognise the edited image coming back.
 */
package com.devlomi.fireapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.image.editor.EditImageActivity;

// The editor's result carries "EXTRA_EDITED_PATH".
public class ImageEditorUtils {
    public static final int EDIT_IMAGE_REQUEST = 52;

    public static void startEditing(Activity activity, String path) {
        activity.startActivityForResult(new Intent(activity, EditImageActivity.class).putExtra(EditImageActivity.EXTRA_IMAGE_PATH, path), EDIT_IMAGE_REQUEST);
    }
}
