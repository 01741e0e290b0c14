// Stand-in for the unserved com.base.frame library: short toasts.
package com.base.frame.utils;

import android.content.Context;
import android.widget.Toast;

public class XToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
