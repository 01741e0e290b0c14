/*
 * Shows the training video details layout as it is; it binds no views and loads no data.
 */
package com.melnono.workers.app.ui.activity.trian;

import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;

public class TrainInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_train_video_details;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {

    }
}
