/*
 * Shows one training article handed over as a sticky TrainEntity on EventBus: title, doctor and
 * level, creation time, an optional header image and HTML content in a WebView. getData reads the
 * sticky event and then removes it, so the same entity is not shown again when the screen is
 * reopened without a new post. The test button opens TrainTestActivity without passing any data.
 */
package com.melnono.workers.app.ui.activity.trian;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.TrainEntity;
import com.melnono.workers.app.utils.XImageUtils;

import org.greenrobot.eventbus.EventBus;

public class TrainContentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvYs;
    private WebView mWebView;
    private ImageView iv;
    private TextView bt_test;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_content_details;
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvYs = findViewById(R.id.tv_ys);
        mWebView = findViewById(R.id.mWeb);
        iv = findViewById(R.id.iv);
        bt_test = findViewById(R.id.bt_test);
        bt_test.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The caller must post the entity as sticky before starting this activity. If none is
        // present, the views keep their layout defaults.
        TrainEntity entity = EventBus.getDefault().getStickyEvent(TrainEntity.class);
        if (entity != null) {
            mTvTitle.setText(entity.getTitle());
            trainId = entity.getId();
            mTvYs.setText(entity.getDoctor() + "·" + entity.getDoctorLevel());
            mTvTime.setText(entity.getCreateTime());
            // The image is loaded only when a resource path is given, and that path goes through
            // getImgUrl before being loaded into iv.
            if (!TextUtils.isEmpty(entity.getResourcePath())) {
                XImageUtils.loadFitImage(this, XImageUtils.getImgUrl(entity.getResourcePath()), iv);
            }
            setWeb(entity.getContent());
            EventBus.getDefault().removeStickyEvent(entity);
        }
    }

    private void setWeb(String resHtml) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        // 支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_ALWAYS_ALLOW exists from API 21, hence the version check. It lets the
            // page load http resources alongside https ones.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView instead of being handed to another app,
                // because returning true marks the load as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // A null base URL loads the HTML string directly, decoded as UTF-8.
        mWebView.loadDataWithBaseURL(null, resHtml, "text/html", "utf-8", null);
    }

    private String trainId;

    @Override
    public void onClick(View v) {
        IntentUtil.redirectToNextActivity(this, TrainTestActivity.class);
    }
}
