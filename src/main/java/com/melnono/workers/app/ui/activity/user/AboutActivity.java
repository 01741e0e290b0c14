/*
 * Shows the about screen and turns two text views into links that each open WebHtmlActivity, one
 * with a title extra and one without.
 */
package com.melnono.workers.app.ui.activity.user;

import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.ui.activity.WebHtmlActivity;

//关于应用
public class AboutActivity extends BaseActivity {


    private TextView mTvXy;
    private TextView mTvYinsi;


    @Override
    public void initViews() {
        mTvXy = findViewById(R.id.tv_xy);
        mTvYinsi = findViewById(R.id.tv_yinsi);
    }

    @Override
    public void getData() {
        // The agreement link passes the extra "title" set to the agreement heading, while the
        // privacy link below passes no extras at all.
        mTvXy.setOnClickListener(view -> IntentUtil.redirectToNextActivity(AboutActivity.this,
                WebHtmlActivity.class, "title", "用户协议"));
        mTvYinsi.setOnClickListener(view -> IntentUtil.redirectToNextActivity(AboutActivity.this,
                WebHtmlActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
