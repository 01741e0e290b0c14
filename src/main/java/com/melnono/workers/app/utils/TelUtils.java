/*
 * Shows a dialog with the phone number. The positive button opens the dialer prefilled through a
 * tel: URI and leaves placing the call to the user, and the negative button only closes the
 * dialog.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class TelUtils {

    public static void callPhoneDialog(Activity activity, String phone) {
        new AlertDialog.Builder(activity)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .show();
    }
}
