/*
 * Shows a web page in an in-app WebView with a title bar, progress bar and close button. start,
 * open and newIntent add hide_menu=1 to the URL, plus the app's common parameters when asked and a
 * current user exists, and pass it as the LAUNCH_URL extra. onCreate loads that URL; the
 * WebViewClient toggles the progress bar and routes navigations through handleUrl, while the
 * chrome client updates title and progress. The system back key steps back through page history
 * before closing.
 */
package com.elvaria.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.view.ProgressView;

import org.greenrobot.eventbus.EventBus;

import app.memo.AppUtils;

/**
 * 独立WebView
 */

public class WebActivity extends BaseActivity {

    @BindView(R.id.progress_bar)
    public ProgressView progressBar;

    public ImageView closeButton;
    public WebView webView;
    public TextView titleView;
    public String launchUrl;

    /**
     * Optional extra for an initial title; the launch helpers here never set it, and a title
     * received from the page replaces it.
     */
    public static final String KEY_PARAM_TITLE = "PARAM_TITLE";

    /**
     * 启动页面
     *
     * @param launchUrl       启动URL
     * @param appendCommonUrl 是否追加CommonUrl
     */
    public static void start(Context context, String launchUrl, boolean appendCommonUrl) {
        // A null context does nothing; launchUrl must not be null, since contains is called on it.
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            // Example: "p" becomes "p?hide_menu=1", while "p?x=1" becomes "p?x=1&hide_menu=1".
            if (launchUrl.contains("?")) {
                launchUrl += "&hide_menu=1";
            } else {
                launchUrl += "?hide_menu=1";
            }
            if (appendCommonUrl && User.getCurrent() != null) {
                launchUrl = AppUtils.addCommonParams(launchUrl);
            }

            intent.putExtra("LAUNCH_URL", launchUrl);

            // Starting an activity from a non-Activity context needs a new task, so the flag is
            // set only then.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The intent start() would send, for a caller that starts it later (e.g. a widget's
     * PendingIntent): same hide_menu and common parameters, no task flag.
     */
    /** The same as start: opens the page in this app's web screen. */
    public static void open(Context context, String launchUrl, boolean appendCommonUrl) {
        start(context, launchUrl, appendCommonUrl);
    }

    public static Intent newIntent(Context context, String launchUrl, boolean appendCommonUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        launchUrl += launchUrl.contains("?") ? "&hide_menu=1" : "?hide_menu=1";
        if (appendCommonUrl && User.getCurrent() != null) {
            launchUrl = AppUtils.addCommonParams(launchUrl);
        }
        intent.putExtra("LAUNCH_URL", launchUrl);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchUrl = getIntent().getStringExtra("LAUNCH_URL");
        setContentView(2131558452);
        ButterKnife.bind(this);
        // This button closes the screen outright, unlike the system back key, which first walks
        // page history.
        closeButton = findViewById(R.id.btn_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra(KEY_PARAM_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAppCacheEnabled(true);
        // Pages get no file access and file URLs get no universal access in this WebView.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            // Every navigation stays in this WebView: handleUrl gets first look, and any URL it
            // does not claim is loaded here instead of going to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("####", url);
                if (handleUrl(WebActivity.this, url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    titleView.setText(title);
                }
            }

            // Progress 100 hides the bar, as onPageFinished also does; other values just move it.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                }

            }
        });

        // Downloads are not saved here: the URL goes to an ACTION_VIEW intent, and the other
        // callback arguments are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app opens this link.
                }
            }
        });

        // The bar starts at 10 so progress shows before the first onProgressChanged call.
        webView.loadUrl(launchUrl);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(10);

    }

    /**
     * Claims two kinds of URL: the membership page URL posts a MainTabEvent for the PRO tab and
     * closes this screen; a URL containing the second host string is opened through
     * AppUtils.openUrl. true tells the caller not to load it.
     */
    public static boolean handleUrl(WebActivity activity, String url) {
        boolean handled = false;
        if (url.startsWith("https://notes.example/mine?source=membership")) {
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
            activity.finish();
            handled = true;
        } else if (url.contains("v.weidian.com")) {
            AppUtils.openUrl(activity, url, false);
            handled = true;
        }

        return handled;
    }
}
