package com.devlomi.fireapp.utils;

import java.io.File;

/**
 * Where the app keeps its media files.
 */
public class DirManager {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STATUS_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * A new, not yet existing file for media of the given type.
     */
    public static File generateFile(int type) {
        String folder = type == TYPE_PHOTO ? "photos" : type == TYPE_VIDEO ? "videos" : "status";
        File dir = new File(MyApp.d().getFilesDir(), folder);
        dir.mkdirs();
        String extension = type == TYPE_VIDEO ? ".mp4" : ".jpg";
        return new File(dir, System.currentTimeMillis() + "-" + System.nanoTime() % 100000 + extension);
    }
}
