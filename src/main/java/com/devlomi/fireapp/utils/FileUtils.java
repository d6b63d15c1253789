/*
 * Path checks: a null-safe existence test with fileExists as an alias, and a video test by
 * extension.
 */
package com.devlomi.fireapp.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean isVideo(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Uses the platform MIME type when one is known; otherwise the extension must equal a
        // listed one exactly, so "mp4" passes but "mp45" does not.
        return mime != null ? mime.startsWith("video/") : extension.matches("mp4|3gp|mkv|webm|mov");
    }
}
