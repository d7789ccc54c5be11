// Stand-in for com.umeng.message.UmengNotificationClickHandler (Umeng push SDK; the served 6.0.1
// can't run here): told of a tapped notification. As with the real service, only after_open
// "go_custom" reaches dealWithCustomAction; "go_app" brings the app up; other actions ("go_url",
// "go_activity") are not served by this stand-in.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called for a tapped notification (by the push service's part: a test, the start example). */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else if ("go_app".equals(msg.after_open)) {
            launchApp(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** Starts the app at its launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
