/*
 * Implemented by the activity hosting status and calls lists, for ActionMode and camera.
 */
package com.devlomi.fireapp.interfaces;

import android.view.ActionMode;

public interface ActionModeHost {
    void openActionMode(ActionMode.Callback callback);

    void onStatusCameraClick();
}
