/*
 * Image helpers: recompress a file to JPEG, make a tiny Base64 JPEG thumbnail, and decode such a
 * thumbnail back to bytes.
 */
package com.devlomi.fireapp.utils;

import android.graphics.*;
import android.util.Base64;

import java.io.*;

public class ThumbnailUtils {
    public static void compressImage(String path, File file) {
        compress(path, file, 70);
    }

    public static boolean compress(String path, File file, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A missing or undecodable file returns false before the output file is opened.
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static String toThumb(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        // Width is fixed at 40 px and height keeps the aspect ratio using integer maths. A
        // 1000x750 image gives 40x30. For very wide images, 4000x50 computes 0, and max raises it
        // to 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 40, Math.max(1, 40 * bitmap.getHeight() / bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 50, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static byte[] toBytes(String thumb) {
        // Accepts the NO_WRAP output of toThumb, since DEFAULT decoding tolerates missing line
        // breaks.
        return Base64.decode(thumb, Base64.DEFAULT);
    }
}
