/*
 * Keeps the Application object in a static field set during onCreate, passes it to x.Ext.init and
 * BuglyUtil.init, and exposes one static list of activities through getActivities.
 */
package com.melnono.workers.app.base;

import android.app.Activity;
import android.app.Application;

import com.melnono.workers.app.utils.BuglyUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application {

    private static BaseApp instance;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance() returns null until this line has run.
        instance = this;
        x.Ext.init(this);
        BuglyUtil.init(this);
    }

    public static BaseApp instance() {
        return instance;
    }

    /**
     * Returns the live list itself rather than a copy, so every caller reads and changes the same
     * ArrayList.
     */
    public static List<Activity> getActivities() {
        return activities;
    }
}
