/*
 * Writes error and debug log lines through android.util.Log while isDebug is true.
 */
package com.dorterel.distribution.utils;

import android.util.Log;

/**
 * Log wrapper; isDebug switches all output off.
 */
public class LogUtils {
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            // A null msg is logged as the text null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
