package com.devlomi.fireapp.utils;

import java.io.*;

public class TempFileUtils {
    public static File createTempFile() {
        try {
            return File.createTempFile("img", ".jpg", MyApp.d().getCacheDir());
        } catch (IOException e) {
            return new File(MyApp.d().getCacheDir(), "img" + System.nanoTime() + ".jpg");
        }
    }
}
