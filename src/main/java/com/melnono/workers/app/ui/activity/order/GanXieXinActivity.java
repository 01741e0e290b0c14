/*
 * Shows the text passed in the "gan" intent extra in a single TextView; nothing is fetched, so
 * getData is empty.
 */
package com.melnono.workers.app.ui.activity.order;

import android.widget.TextView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;

/**
 * 电子感谢信
 */
public class GanXieXinActivity extends BaseActivity {

    private TextView mTvInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gan_xie_xin;
    }

    @Override
    public void initViews() {
        mTvInfo = findViewById(R.id.tv_info);
        String gan = getIntent().getStringExtra("gan");
        // A missing extra yields null, which TextView shows as empty text.
        mTvInfo.setText(gan);
    }

    @Override
    public void getData() {
    }
}
