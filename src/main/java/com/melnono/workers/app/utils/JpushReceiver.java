/*
 * Receives broadcasts and only fetches the intent's extras, without using them or doing any other
 * work.
 */
package com.melnono.workers.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(final Context context, Intent intent) {
        intent.getExtras();
    }
}
