package com.ixlerel.dev921865.app1034536;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtil {

    /**
     * Converts dp to whole pixels for the context's display, e.g. 4dp gives 8 px at density 2.0.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

}
