/*
 * Shows one web page in an FbWebView with a loading overlay, a load timeout and back handling.
 * onCreate reads the url and origin from the intent, wires the views and callbacks, then loads the
 * url. onPageStarted arms a 15-second timeout that onPageFinished or onPageError cancels.
 * TimeoutHandler, HideLoadingTask and NetworkListener read this activity's webView and loadingView
 * fields directly. Leaving goes back through web history first, then finishes according to the
 * origin.
 */
package com.baidu.fb.webviewOutter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.webview.settings.WebSettings2;
import com.baidu.fb.webview.widget.FbWebView;

import im.delight.android.webview.AdvancedWebView;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 外部的WebActivity
 */
public class WebActivityOutter extends BaseFragmentActivity implements FbLoadingView.OnRetryListener, AdvancedWebView.Listener {
	
    public FbWebView webView;
    /**
     * Created lazily by getHandler on the main looper; it carries the timeout message and the
     * delayed HideLoadingTask.
     */
    private Handler handler;
    private String url;
    /**
     * Null until read from the intent; finishByFrom treats null as NO_CARE.
     */
    protected From from;
    protected View closeButton;
    protected TextView titleText;
    protected com.baidu.fb.widget.FbLoadingView loadingView;
    protected View actionBar;
	
    /**
     * PUSH and HLINK make finishByFrom start the main app flow before closing; HTML and NO_CARE
     * only close.
     */
    public static enum From {
        NO_CARE,
        HLINK,
        PUSH,
        HTML
    }

  
    /**
     * One shared instance, so removeMessages in onPageFinished and onPageError reaches the message
     * queued in onPageStarted.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new TimeoutHandler(this, Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * <p>发送请求,一般情况下请直接使用FbWebview进行POST<p>
     * @param url
     * @param params
     */
    protected final void postWithParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Joins key=value pairs with '&', URL-encoding only the values as UTF-8; {a:"x y",
            // b:"1"} builds "a=x+y&b=1&" and the substring drops the trailing '&'.
            if (!params.isEmpty()) {
                StringBuilder param = new StringBuilder();
                for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
					param.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
						.append("&");
                }
                String paramsString = param.toString();
                paramsString = paramsString.substring(0, paramsString.length() - 1);
				webView.postUrl(url, EncodingUtils.getBytes(paramsString, "BASE64"));
            } else {
                webView.postUrl(url, null);
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        return false;
    }

    protected void initWebView() {
        if (webView != null) {
            WebSettings2 settings = new WebSettings2();
            settings.applySettings(webView);
        }
    }

    protected void readIntentExtras() {
        try {
            // from is read first because getUrlFromIntent sets it to HLINK only while it is still
            // null.
            this.from = (From) getIntent().getSerializableExtra("from");
            this.url = getUrlFromIntent();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Prefers the url extra; when that is empty it reads the url query parameter of the intent's
     * data Uri, and a value found there marks the launch as HLINK unless from was already set.
     */
    protected String getUrlFromIntent() {
        String reString = "";
        try {
            Intent intent = getIntent();
            reString = intent.getStringExtra("url");
            if (TextUtils.isEmpty(reString)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    reString = uri.getQueryParameter("url");
                }
                if (!TextUtils.isEmpty(reString) && from == null) {
                    from = WebActivityOutter.From.HLINK;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            reString = "";
        }

        // Anything that is not an http or https address becomes empty, so onCreate loads nothing.
        if (!TextUtils.isEmpty(reString) && !isWebUrl(reString)) {
            reString = "";
        }

        return reString;
    }

    /**
     * Checks the trimmed string's scheme case-insensitively; with no scheme getScheme gives null
     * and both checks fail.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * With network and a view, JavaScript-enabled pages reload through a javascript: call and
     * others through reload(); otherwise the retry prompt is replayed with its animation.
     */
    @Override
    public void onRetry() {
        if (NetUtil.isNetOk() && webView != null) {
            if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                webView.loadUrl("javascript:window.location.reload( true )");
            } else if (webView != null) {
                webView.reload();
            }
        } else {
            loadingView.showRetryWithAnimation();
        }
    }

    protected void initViews() {
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        // The overlay shows at once; 300 ms later HideLoadingTask hides it only if the page has
        // already reached the OK state.
        getHandler().postDelayed(new HideLoadingTask(this), 300);

        actionBar = findViewById(R.id.actionBar);
        closeButton = findViewById(R.id.closeImageView);
        closeButton.setOnClickListener(new BackClickListener(this));
        titleText = (TextView) findViewById(R.id.titleText);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Shared by the back key and the close button: web history is used up first, and only with
     * none left does the screen finish.
     */
    public final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishByFrom();
        }
    }

    public final void finishByFrom() {
        // A missing origin becomes NO_CARE so the switch below never gets null, which would throw.
        if (from == null) {
            from = From.NO_CARE;
        }
        switch (from) {
            case PUSH:
            case HLINK:
                // For PUSH and HLINK launches skipWelcome is cleared and startMainIfNotStarted is
                // called before finishing.
                FbApplication.skipWelcome = false;
                FbApplication.startMainIfNotStarted();
                break;
            case HTML:
            case NO_CARE:
                break;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When FbApplication.finishMe returns true all setup below is skipped.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            setContentView(R.layout.activity_web_outter);
            readIntentExtras();
            webView = (FbWebView) findViewById(R.id.wv);
            webView.setListener(this, this);
            initViews();
            initWebView();

            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String userAgent, long contentLength) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        boolean isSuccess;

        String filename = "new_file";

        // The file name is the last path segment before any query: "a/b/report.pdf?id=7" gives
        // "report.pdf"; an empty part before '?' keeps "new_file".
        String[] paths = url.split("\\?");
        if (!TextUtils.isEmpty(paths[0])) {
            filename = paths[0].substring(paths[0].lastIndexOf('/') + 1, paths[0].length());
        }

        // 使用AdvancedWebView自带的下载处理
        isSuccess = AdvancedWebView.handleDownload(this, url, filename);

        if (!isSuccess) {
            ToastUtil.showToast("下载失败");
        } else {
            ToastUtil.showToast("下载中");
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean reBoolean = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                break;
            default:
                reBoolean = super.onKeyUp(keyCode, event);
                break;
        }
        return reBoolean;
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Cancels the timeout, marks the view ERROR so a later reconnect makes NetworkListener
        // retry, and shows the retry prompt; TimeoutHandler also calls this with code -1.
        getHandler().removeMessages(100);
        if (webView != null) {
            webView.setState(FbWebView.State.ERROR);
        }
        if (loadingView != null) {
            loadingView.showRetry();
        }

    }

    @Override
    public void onPageFinished(String url) {
        // Cancels the timeout and sets OK, the state HideLoadingTask checks before hiding the
        // overlay.
        getHandler().removeMessages(100);
        if (webView != null) {
            webView.setState(FbWebView.State.OK);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Queues message 100 for 15000 ms later; every page start adds one, and
        // removeMessages(100) clears them all.
        getHandler().sendEmptyMessageDelayed(100, 15000);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        // Network events reach this screen only between onResume and onPause.
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        NetworkChangeObserver.addListener(networkListener);
    }

    @Override
    protected void onStop() {
        // Drops the timeout message and any pending HideLoadingTask so neither runs after the
        // screen stops.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Created with the instance, so onResume and onPause add and remove the same object.
     */
    private NetworkChangeObserver.Listener networkListener = new NetworkListener(this);
}
