package com.devlomi.fireapp.activities;

import android.app.*;
import android.content.*;

public class ContentPickerHelper {
    public static void openPicker(Activity activity, String[] mimeTypes, int maxSelection, boolean showPickImage) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("mime_types", mimeTypes)
                .putExtra("max_selection", maxSelection).putExtra("camera-view-show-pick-image", showPickImage), 9321);
    }
}
