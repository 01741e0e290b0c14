// Stand-in for the unserved com.base.frame library: starts activities with optional extras.
package com.base.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void redirectToNextActivity(Context context, Class<?> cls) {
        context.startActivity(intent(context, cls));
    }

    public static void redirectToNextActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(intent(context, cls).putExtras(bundle));
    }

    public static void redirectToNextActivity(Context context, Class<?> cls, String key, String value) {
        context.startActivity(intent(context, cls).putExtra(key, value));
    }

    public static void redirectToSubActivity(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
