/*
 * Hosts the three bottom tabs and checks the server for a newer app version when data loads.
 * getData starts the asynchronous version check, then setTab fills the fragment, label and icon
 * lists in matching order and hands them to the bottom tab view. Back presses go through exit,
 * where a static flag and a delayed Handler message require a second press within two seconds
 * before every activity BaseApp tracks is finished.
 */
package com.melnono.workers.app.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XBottomTabView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.base.BaseApp;
import com.melnono.workers.app.entity.VersionEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.fragment.HomeFragment;
import com.melnono.workers.app.ui.fragment.MeFragment;
import com.melnono.workers.app.ui.fragment.TrainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private XBottomTabView mBottomTabView;
    /**
     * Parallel with tabTexts and the icon list built in setTab: the same index describes one tab,
     * so all three must be filled in the same order.
     */
    private ArrayList<Fragment> xFragment = new ArrayList<>();
    private ArrayList<String> tabTexts = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        mBottomTabView = findViewById(R.id.mBottomTabView);
    }

    @Override
    public void getData() {
        checkVersion();  //版本更新

        setTab();
    }

    /**
     * 设置Fragment
     */
    private void setTab() {
        xFragment.add(new HomeFragment());
        xFragment.add(new TrainFragment());
        xFragment.add(new MeFragment());

        tabTexts.add(getString(R.string.home));
        tabTexts.add(getString(R.string.trian));
        tabTexts.add(getString(R.string.my));

        mBottomTabView.setTabTextColor(getResources().getColor(R.color.hint_color));
        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.main_color));

        mBottomTabView.setTabBackgroundResource(0);
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);

        mBottomTabView.setTabSlidingColor(0);
        mBottomTabView.setTabTextSize(25);

        // Two consecutive drawables per tab, in tab order, so six entries for three tabs; a new
        // tab needs both of its images at the matching position.
        ArrayList<Drawable> list = new ArrayList<>();
        list.add(getResources().getDrawable(R.mipmap.ic_home));
        list.add(getResources().getDrawable(R.mipmap.ic_home_t));
        list.add(getResources().getDrawable(R.mipmap.ic_px));
        list.add(getResources().getDrawable(R.mipmap.ic_px_t));
        list.add(getResources().getDrawable(R.mipmap.ic_me));
        list.add(getResources().getDrawable(R.mipmap.ic_me_t));

        mBottomTabView.setTabCompoundDrawablesBounds(0, 2, 50, 50);

        mBottomTabView.addItemViews(tabTexts, xFragment, list);
        mBottomTabView.setTabPadding(10, 13, 10, 8);
        mBottomTabView.setSlidingEnabled(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for the back key keeps the default back handling from running, so only
        // exit decides whether the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so shared by all instances; true means a first back press happened within the last
     * two seconds.
     */
    private static boolean isExit;

    /**
     * Any message clears the flag; exit posts one 2000 ms later to close the window for a second
     * press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The first press sets the flag, shows the press-again toast and schedules the reset. A second
     * press before the reset finishes every activity from BaseApp.getActivities(), not only this
     * one.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast(this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            for (Activity activity : BaseApp.getActivities()) {
                activity.finish();
            }
        }
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        HttpParams httpParams = new HttpParams();
        HttpUtils.get(MainActivity.this, "https://service.example/app/managerV2/getVersionList", httpParams, null, new HttpResponseCallBack() {

            @Override
            public void onSuccess(String result) {
                // Parsing errors and non-numeric version segments are caught here, and in that
                // case no update prompt is shown.
                try {

                    ResultData<List<VersionEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<VersionEntity>>>() {
                    }.getType());
                    // Only the first list entry is taken as the latest version, and it is read
                    // only after code 0 and a non-empty list.
                    if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().size() > 0) {
                        // Example: server workCode 1.2.10 against installed 1.2.9 first differs at
                        // 10 vs 9, giving 1, so the download dialog is started; an equal or lower
                        // version gives 0 or less.
                        if (compareVersion(resultData.getData().get(0).getWorkCode(), XAppUtil.getPackageInfo(MainActivity.this).versionName) > 0) {
                            // finish is registered as the force-update listener, so that callback
                            // closes this screen.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(createUIData(resultData.getData().get(0).getWorkCode(),
                                            resultData.getData().get(0).getWorkInfo(), resultData.getData().get(0).getWorkUrl()))
                                    .setForceUpdateListener(MainActivity.this::finish)
                                    .setForceRedownload(true)
                                    .executeMission(MainActivity.this);
                        }
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //逐段按数字比较版本号
    private static int compareVersion(String version1, String version2) {
        // split takes a regex, so the dot is escaped; a bare "." would match every character and
        // leave an empty array.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        // Missing segments count as 0, so 1.2 equals 1.2.0; the comparison is numeric, so 1.10 is
        // above 1.9.
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int n1 = i < v1.length ? Integer.parseInt(v1[i]) : 0;
            int n2 = i < v2.length ? Integer.parseInt(v2[i]) : 0;
            if (n1 != n2) {
                return n1 - n2;
            }
        }
        return 0;
    }

    /**
     * The title is the version with a prefix, and the URL comes from the server. The content falls
     * back to the version_info string when info is null or empty.
     */
    private UIData createUIData(String appVersion, String info, String url) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本更新:" + appVersion);
        uiData.setDownloadUrl(url);

        if (!TextUtils.isEmpty(info)) {
            uiData.setContent(info);
        } else {
            uiData.setContent(getString(R.string.version_info));
        }

        return uiData;
    }
}
