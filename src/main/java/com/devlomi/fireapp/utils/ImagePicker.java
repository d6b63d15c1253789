package com.devlomi.fireapp.utils;

import android.app.Activity;

import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Picks an image and crops it; the crop result comes back to the activity.
 */
public class ImagePicker {
    public static ImagePicker create() {
        return new ImagePicker();
    }

    public void start(Activity activity) {
        CropImage.activity().start(activity);
    }
}
