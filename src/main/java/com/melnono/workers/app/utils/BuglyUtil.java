/*
 * Starts the Bugly SDK for the given context with a fixed app id.
 */
package com.melnono.workers.app.utils;

import android.content.Context;

import com.tencent.bugly.Bugly;

public class BuglyUtil {


    public static void init(Context context) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
    }
}
