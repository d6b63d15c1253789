package com.devlomi.fireapp.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose compound drawables are tinted with its text colour, so a disabled button's
 * icon greys out with its text.
 */
public class TextViewDrawableCompat extends AppCompatTextView {
    public TextViewDrawableCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        for (android.graphics.drawable.Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) drawable.setTint(getCurrentTextColor());
        }
    }
}
