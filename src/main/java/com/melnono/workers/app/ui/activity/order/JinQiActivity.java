/*
 * Splits the comma-separated "jin" intent extra across up to three TextViews; nothing is loaded
 * from the network.
 */
package com.melnono.workers.app.ui.activity.order;

import android.text.TextUtils;
import android.widget.TextView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;

public class JinQiActivity extends BaseActivity {

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinqi;
    }

    @Override
    public void initViews() {
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThree = findViewById(R.id.tv_three);
        String jin = getIntent().getStringExtra("jin");
        // Example: "a,b" fills the first two views and leaves the third unchanged, and parts past
        // the third are ignored. An empty or missing extra leaves all three views untouched.
        if (!TextUtils.isEmpty(jin)) {
            String[] jins = jin.split(",");
            if (jins != null && jins.length > 0) {
                tvOne.setText(jins[0]);
                if (jins.length > 1) {
                    tvTwo.setText(jins[1]);
                }
                if (jins.length > 2) {
                    tvThree.setText(jins[2]);
                }
            }
        }
    }

    @Override
    public void getData() {
    }
}
