/*
 * Converts dp to pixels by scaling with the display density; for example, 10 dp at density 2.0
 * gives 20 px.
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
