// Stand-in for com.mob.tools.utils.ResHelper (Mob's ShareSDK tools, not served): the stand-in
// platforms keep no cache on disk, so there is nothing to clear.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static void clearCache(Context context) throws Throwable {
    }
}
