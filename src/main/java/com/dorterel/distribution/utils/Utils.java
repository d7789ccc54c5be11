/*
 * Small UI and system helpers: resolving a color resource, copying text to the clipboard, checking
 * whether a package is installed, and striking through a TextView's text.
 */
package com.dorterel.distribution.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorterel.distribution.application.MyApplication;

public class Utils {

    public static int getResourceColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Puts text on the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled text; its plain text value is what gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** True when the package is installed. */
    public static boolean checkApkExist(String packageName) {
        try {
            // Uses the application instance from MyApplication, so callers need no context; only a
            // failed lookup returns false.
            MyApplication.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Draws a line through the text (old price). */
    public static void textViewStrikeThru(TextView textView) {
        // Keeps the existing paint flags and adds the strike-through flag together with
        // anti-aliasing.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
