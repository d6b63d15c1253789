/*
 * Returns a path, not a created file, in a per-type folder, named from the current millis and
 * nanoTime mod 100000, ending in .mp4 for video and .jpg otherwise.
 */
package com.devlomi.fireapp.utils;

import java.io.File;

public class DirManager {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STATUS_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    public static File generateFile(int type) {
        // Any type other than photo or video, TYPE_STATUS_IMAGE included, goes to "status".
        File dir = new File(MyApp.getContext().getFilesDir(), type == TYPE_PHOTO ? "photos" : type == TYPE_VIDEO ? "videos" : "status");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "-" + System.nanoTime() % 100000 + (type == TYPE_VIDEO ? ".mp4" : ".jpg"));
    }
}
