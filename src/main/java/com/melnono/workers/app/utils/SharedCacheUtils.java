/*
 * Static wrappers over one private SharedPreferences file reached through BaseApp.instance(), so
 * these calls work only after BaseApp.onCreate has set the instance. Writes use apply, which
 * updates the in-memory values at once and saves to disk asynchronously. Reading a key with a
 * getter of the wrong type throws ClassCastException.
 */
package com.melnono.workers.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnono.workers.app.base.BaseApp;

public class SharedCacheUtils {

    private static SharedPreferences preferences() {
        return BaseApp.instance().getSharedPreferences("workers", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String get(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
