/*
 * Converts dp and sp sizes to whole pixels for the current display.
 */
package com.dorterel.distribution.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 gives 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
