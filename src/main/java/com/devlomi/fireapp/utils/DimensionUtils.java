/*
 * Converts dp to pixels by screen density: at density 2.0, 16 dp gives 32 px.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
