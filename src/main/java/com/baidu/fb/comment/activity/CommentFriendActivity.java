/*
 * Shows a friend web page in a SafeWebView below an action bar whose left button goes back.
 * startFriendPage sends the URL in the intent. onCreate reads the URL, sets up the action bar,
 * wires a WebBridge and the web view client, loads the page and shows the loader with a 15 second
 * timeout message. stopTimeout hides the loader and cancels that message, and restartTimeout
 * re-arms it on retry. The back key walks the web history before finishing, and the network
 * listener is registered only between onResume and onPause.
 */
package com.baidu.fb.comment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.webview.SafeWebView;
import com.baidu.fb.webview.WebBridge;
import com.baidu.fb.webview.WebBridgeAdapter;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 好友网页页面
 *
 */
public class CommentFriendActivity extends BaseActivity {

    private static final String FRIEND_URL_KEY = "FRIEND_URL_KEY";

    final int[] errorCodes = {WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_CONNECT};

    BdActionBar actionBar;

    SafeWebView webView;

    FbLoadingView loadingView;

    String friendUrl;

    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new FriendHandler(this);

    WebViewClient webViewClient = new FriendWebViewClient(this);

    NetworkChangeObserver.Listener networkListener = new FriendNetworkListener(this);

    private void readUrlFromIntent() {
        friendUrl = getIntent().getStringExtra(FRIEND_URL_KEY);
        // finish only schedules the close, so onCreate still runs initViews and loads the empty
        // URL.
        if (TextUtils.isEmpty(friendUrl)) {
            finish();
        }
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            setContentView(R.layout.activity_comment_friend);
            readUrlFromIntent();
            initViews();
        }
    }

    /**
     * The URL is the only extra; a missing or empty one makes the new page finish itself in
     * readUrlFromIntent.
     */
    public static final void startFriendPage(Context eventContext, String url) {
        Intent i = new Intent(eventContext, CommentFriendActivity.class);
        i.putExtra(FRIEND_URL_KEY, url);
        eventContext.startActivity(i);
    }

    private void initViews() {
        initActionBar();
        initWebView();
        initLoadingView();
        startTimeout();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (SafeWebView) findViewById(R.id.webview);
        // Unlike the campaign page, the bridge is built without a URL argument, and the web view
        // is set up through initWithClients.
        WebBridge bridge = new WebBridge(webView, new Handler(), this);
        webView.initWithClients(new WebBridgeAdapter(bridge), webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(friendUrl);
    }

    private void initActionBar() {
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.comment_friend_text);
        actionBar.setRightTextZoneText("");
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new FriendBackListener(this));
    }

    private void initLoadingView() {
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
    }

    private void startTimeout() {
        loadingView.showLoading();
        // 15秒后发送超时消息
        timeoutHandler.sendEmptyMessageDelayed(100, 15000L);
    }

    /**
     * Cancels only the timeout message (what 100), whereas onStop clears every queued message.
     */
    final void stopTimeout() {
        loadingView.setVisibility(View.GONE);
        timeoutHandler.removeMessages(100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        // Only the first event of a back press is handled here; key repeats and other keys go to
        // the default handling. Returning true keeps the framework's own back handling from
        // running, so goBackOrFinish alone decides.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackOrFinish();
            intercept = true;
        } else {
            intercept = super.onKeyDown(keyCode, event);
        }
        return intercept;
    }

    final void goBackOrFinish() {
        // With no web view, which happens when onCreate skipped setup, the intercepted back press
        // does nothing.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    final void restartTimeout() {
        // Re-arms the timeout only when the page was set up with a non-empty URL; it shows the
        // loader and schedules a fresh 15 second message.
        if (webView != null && !TextUtils.isEmpty(friendUrl)) {
            startTimeout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing all messages keeps the timeout from firing while the activity is stopped.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRetry() {
        // 非NA页面点击错误刷新
        super.onRetry();
        // Calls restartTimeout after the base retry handling, which puts the loader back up and
        // starts a new 15 second window.
        restartTimeout();
    }

}
