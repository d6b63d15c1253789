/*
 * Returns a uniquely named jpg path in the app cache directory; the file itself is not created
 * here.
 */
package com.devlomi.fireapp.utils;

import java.io.File;

public class TempFileUtils {
    public static File createTempFile() {
        return new File(MyApp.getContext().getCacheDir(), "img" + System.nanoTime() + ".jpg");
    }
}
