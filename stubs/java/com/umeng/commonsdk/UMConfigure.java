// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK; the served 9.8.9 can't run here:
// it connects to outside addresses): there is no service to configure, so init sets nothing up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
