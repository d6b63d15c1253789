package com.devlomi.fireapp.interfaces;

import android.view.ActionMode;

/**
 * What the main screen does for its tabs' fragments.
 */
public interface ActionModeHost {
    void openActionMode(ActionMode.Callback callback);

    void onStatusCameraClick();
}
