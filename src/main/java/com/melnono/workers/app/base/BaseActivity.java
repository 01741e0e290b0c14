/*
 * Base class for the screens. In onCreate it loads the subclass's layout, adds itself to BaseApp's
 * shared activity list, styles the status bar and sets up an optional toolbar. It then calls
 * initViews and getData, in that order, and locks the screen to portrait. Subclasses supply only
 * the three abstract hooks. onDestroy hides the soft keyboard and takes the activity back out of
 * the shared list.
 */
package com.melnono.workers.app.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.base.frame.utils.StatusBarUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.weigt.XToolbar;
import com.melnono.workers.app.R;

public abstract class BaseActivity extends AppCompatActivity {


    protected Context mContext;
    protected XToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // This must run before findViewById and initViews, or neither will find any views.
        setContentView(getLayoutId());


        BaseApp.getActivities().add(this);
        //透明状态栏
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.cleanStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional. A layout without R.id.toolbar simply gets no action bar and no
        // back arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_black_back);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        // getData runs after initViews, so the views it fills already exist.
        getData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
    }
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void getData();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes only this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XAppUtil.closeSoftInput(this);
        // This removal matches the add in onCreate, so the shared list never keeps an activity
        // that has been destroyed.
        BaseApp.getActivities().remove(this);
    }

}
