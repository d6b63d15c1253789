/*
 * Checks the fixed set of runtime permissions the app needs: hasPermissions tests the current
 * grants, and allGranted inspects the array passed to a permission-request callback.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import static android.Manifest.permission.*;

public class PermissionUtils {
    public static final String[] REQUIRED_PERMISSIONS = {READ_CONTACTS, WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO, READ_PHONE_STATE};

    public static boolean hasPermissions(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        // An empty results array returns false, so an interrupted request is never treated as
        // success.
        return grantResults.length > 0;
    }
}
