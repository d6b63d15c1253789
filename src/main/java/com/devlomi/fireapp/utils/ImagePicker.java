/*
 * Thin wrapper that opens the cropper library's pick-and-crop screen from an activity; the result
 * returns to that activity's onActivityResult.
 */
package com.devlomi.fireapp.utils;

import android.app.Activity;

import com.theartofdev.edmodo.cropper.CropImage;

public class ImagePicker {
    public static ImagePicker create() {
        return new ImagePicker();
    }

    public void start(Activity activity) {
        CropImage.activity().start(activity);
    }
}
