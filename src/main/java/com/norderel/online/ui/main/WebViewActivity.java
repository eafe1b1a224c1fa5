/*
 * Shows a web page whose address and top-bar title come from the intent extras url and title.
 * Without a url only the layout is set, and webView and the other view fields stay null. With a
 * url it finds the views, applies the web settings, attaches progress clients and click handlers,
 * then loads the page. The back key steps through page history before leaving.
 */
package com.norderel.online.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.util.NetworkUtil;
import com.norderel.online.util.StoragePaths;

/**
 * Intent:
 * title:标题 url:地址
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_TITLE = "title";

    /**
     * Folder name appended to the app cache directory path, and used as both the database path and
     * the app-cache path.
     */
    private static final String CACHE_DIR_NAME = "cache_web";
    protected WebView webView;
    protected Button rightButton;
    protected ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_fragment);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);

        if (url != null) {

            TextView titleTv = (TextView) findViewById(R.id.tv_top_bar_title);
            progressBar = (ProgressBar) findViewById(R.id.web_view_progress);
            rightButton = (Button) findViewById(R.id.bt_top_bar_right);
            webView = (WebView) findViewById(R.id.web_view);

            findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
            titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
            configureWebSettings();
            initListeners();
            // Loading comes last so the clients attached in initListeners already receive this
            // page's events.
            webView.loadUrl(url);
        }
    }

    /** 配置WebSettings */
    private void configureWebSettings() {
        webView.requestFocus(); // 支持获取手势焦点

        webView.setBackgroundColor(0x00000000);
        webView.getBackground().setAlpha(0);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 设置缓存路径
        String cacheDir = StoragePaths.getCacheDirectory(this) + CACHE_DIR_NAME;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Overwritten by the network-dependent setCacheMode call below, which is the one in
        // effect. When offline it becomes LOAD_CACHE_ELSE_NETWORK, so cached copies are used even
        // if expired.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(cacheDir);
        webView.getSettings().setAppCachePath(cacheDir);
        webView.getSettings().setAppCacheEnabled(true);
        // 判断网络连接
        webView.getSettings().setCacheMode(
                !NetworkUtil.isNetworkConnected(this) ? WebSettings.LOAD_CACHE_ELSE_NETWORK
                        : WebSettings.LOAD_DEFAULT);
        // setDisplayZoomControls exists only from API level 11, hence the version guard; it hides
        // the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    public void initListeners() {
        webView.setWebViewClient(new ProgressWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon calls onBackPressed directly, so it bypasses onKeyDown's page-history step
        // and leaves the screen even when the page has history.
        switch (v.getId()) {
        case R.id.iv_top_bar_back:
            onBackPressed();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history. For example, after following two
        // links, back returns one page each time; only on the first page does the key reach
        // super's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
