/*
 * Picks the floating button icon for a tab and returns the animation to play: position 0 gets the
 * chat icon, 1 the camera and any other the call icon.
 */
package com.devlomi.fireapp.utils;

import android.support.annotation.DrawableRes;
import android.view.animation.*;

import com.to.gettalking.R;

public class FabRotation {
    public interface FabRotationListener {
        void setFabIcon(@DrawableRes int iconResId);

        void setFabBottomMargin(boolean shouldAdjustFab);
    }

    private final FabRotationListener listener;

    public FabRotation(FabRotationListener listener) {
        this.listener = listener;
    }

    public Animation getAnimation(int position) {
        listener.setFabIcon(position == 0 ? R.drawable.ic_chat : position == 1 ? R.drawable.ic_photo_camera : R.drawable.ic_call);
        // The icon is set as a side effect of asking; the returned turn goes from -90 to 0 degrees
        // around the view's center over 200 ms, and the caller must start it.
        RotateAnimation rotation = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(200);
        return rotation;
    }
}
