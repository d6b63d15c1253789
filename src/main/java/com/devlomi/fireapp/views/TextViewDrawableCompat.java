/*
 * AppCompatTextView subclass that exposes only the XML inflation constructor, so it can be
 * declared in layouts.
 */
package com.devlomi.fireapp.views;

import android.content.*;
import android.support.v7.widget.*;
import android.util.*;

public class TextViewDrawableCompat extends AppCompatTextView {
    public TextViewDrawableCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
