/*
 * Sizes a placeholder view to the status bar height that SystemBarTintManager reports, and
 * optionally gives it a colour or drawable background. Every method does this only on KitKat or
 * later; on older versions the view is left untouched. The variants differ only in the background
 * they apply and in the parent layout they assume. setStatusBarReColor casts the view's parameters
 * to RelativeLayout.LayoutParams; the others cast them to LinearLayout.LayoutParams, so a view
 * under any other parent makes the cast throw ClassCastException.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.frame.utils.SystemBarTintManager;
import com.melnono.workers.app.R;

public class SystemBarUtils {


    public static void setStatusBar(Activity context, View view) {

        // Delegates to the colour variant with the app's main_color resource.
        setStatusBarColor(context, view, context.getResources().getColor(R.color.main_color));
    }

    /**
     * Sets only the height; the view's existing background is kept.
     */
    public static void setStatusBarColor(Activity context, View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            //获取手机状态栏高度
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            // The view must be a direct child of a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = config.getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }

    public static void setStatusBarColor(Activity context, View view, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            //获取手机状态栏高度
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = config.getStatusBarHeight();
            view.setLayoutParams(params);
            view.setBackgroundColor(color);
        }
    }

    /**
     * drawableId is a resource id applied as the background, in place of a plain colour.
     */
    public static void setStatusBar(Activity context, View view, int drawableId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            //获取手机状态栏高度
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = config.getStatusBarHeight();
            view.setLayoutParams(params);
            view.setBackgroundResource(drawableId);
        }
    }

    /**
     * Same as the colour variant but for a view whose parent is a RelativeLayout.
     */
    public static void setStatusBarReColor(Activity context, View view, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            //获取手机状态栏高度
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = config.getStatusBarHeight();
            view.setLayoutParams(params);
            view.setBackgroundColor(color);
        }
    }
}
