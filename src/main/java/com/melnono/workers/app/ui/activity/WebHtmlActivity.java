/*
 * Shows one of two bundled HTML files from the assets folder in a WebView, chosen by whether a
 * non-empty "title" extra arrived. initViews reads the extra and calls getData, which configures
 * the WebView and loads the chosen file.
 */
package com.melnono.workers.app.ui.activity;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;

public class WebHtmlActivity extends BaseActivity {

    private WebView mWebView;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    public void initViews() {
        mWebView = findViewById(R.id.mWebView);
        title = getIntent().getStringExtra("title");
        // The extra's value is only tested for emptiness; the header is always one of two fixed
        // strings, never the passed title.
        if (!TextUtils.isEmpty(title)) {
            setTitle("服务协议");
        } else {
            setTitle("隐私政策");
        }
        getData();
    }

    @Override
    public void getData() {
        WebSettings settings = mWebView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //适应屏幕
        settings.setLoadWithOverviewMode(true);
        //默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //最大文字
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        //自适应
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //强制让链接在当前WebView中打开
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading every clicked URL into the same view and returning true keeps navigation
            // inside this screen instead of handing links to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Uses the same test as initViews, so the loaded page matches the header already set.
        if (!TextUtils.isEmpty(title)) {
            mWebView.loadUrl("file:///android_asset/yhxy.html");
        } else {
            mWebView.loadUrl("file:///android_asset/agree.html");
        }
    }
}
