// Stand-in for com.mob.MobSDK (Mob's ShareSDK base, not served): the stand-in platforms connect to
// nothing, so init has nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
