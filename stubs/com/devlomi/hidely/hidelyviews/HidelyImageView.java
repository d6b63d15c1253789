// Stand-in for the show/hide image view: i() shows it, h() hides it.
package com.devlomi.hidely.hidelyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HidelyImageView extends ImageView {
    public HidelyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void i() {
        setVisibility(VISIBLE);
    }

    public void h() {
        setVisibility(INVISIBLE);
    }
}
