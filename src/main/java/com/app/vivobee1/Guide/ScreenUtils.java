/*
 * Converts dp to whole pixels, rounded: 10.3 dp at density 1.5 gives 15.
 */
package com.app.vivobee1.Guide;

import android.content.Context;

public class ScreenUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
