// Stand-in for the unserved com.base.frame library: reads the system status bar height.
package com.base.frame.utils;

import android.app.Activity;
import android.content.res.Resources;

public class SystemBarTintManager {

    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        mConfig = new SystemBarConfig(id > 0 ? res.getDimensionPixelSize(id) : 0);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {

        private final int mStatusBarHeight;

        SystemBarConfig(int statusBarHeight) {
            mStatusBarHeight = statusBarHeight;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }
}
