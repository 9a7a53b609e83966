/*
 * Hosts a web page for the match feature in a RecordBackWebView and connects it to native screens
 * through WebBridge callbacks. The static start helpers pack url, action, title, curl, from and
 * welcome extras into an Intent. onCreate then resolves fromType, builds the initial URL from the
 * action, wires the web view and its client, sets up the title bar and loads the page, and finally
 * shows the loading view. MatchWebViewClient reports page loads back through onPageLoaded, which
 * hides the loader, syncs the title and applies tab settings via a lazily created WebViewHelper. A
 * pending url/curl pair set by the page is loaded as a login callback in onRestart, or discarded
 * when request 11 is cancelled.
 */
package com.baidu.fb.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.UrlBuilder;
import com.baidu.fb.common.widget.RotateProgressBar;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.StockListState;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.webview.ConfigLevel;
import com.baidu.fb.webview.RecordBackWebView;
import com.baidu.fb.webview.SafeWebView;
import com.baidu.fb.webview.WebBridge;
import com.baidu.fb.webview.WebBridgeAdapter;
import com.baidu.fb.webview.WebViewHelper;
import com.baidu.fb.widget.FbLoadingView;

import java.io.UnsupportedEncodingException;

public class StockMatchAcitivity extends BaseActivity implements WebBridge.WebViewCallback {


    private TextView titleView;
    private View closeImageView;
    private TextView closeTextView;
    private View refreshView;
    private RotateProgressBar refreshProgress;
    RecordBackWebView webView;
    private View shareView;
    private FbLoadingView loadingView;
    /**
     * Starts at 0, is then filled from the "from" extra (default 100) in initFromType, and is set
     * to 102 by getUrlFromIntent whenever the "url" extra is empty. onClose uses it to decide how
     * to leave.
     */
    private int fromType;
    /**
     * Together with curl, this is set by setUrlAndCurl and stays pending until onRestart loads it
     * and clears both fields.
     */
    private String url;
    private String curl;
    private WebViewHelper webViewHelper;
    /**
     * Used as the tab configuration when the loaded page's URL has no stored params.
     */
    private String[] defaultTabs = {"ba", "cr"};

    /**
     * Registered only while the activity is resumed: added in onResume and removed in onPause.
     */
    NetworkChangeObserver.Listener networkListener = new MatchNetworkListener(this);

    /**
     * 跳转到个股大赛的webActivity
     *
     * @param context
     */
    public static final void startForResult(Activity context, String action, String url, String title, boolean isWelcomeActivity, int requestType) {
        Intent msgIntent = new Intent(context, StockMatchAcitivity.class);
        msgIntent.putExtra("url", url);
        msgIntent.putExtra("action", action);
        msgIntent.putExtra("title", title);
        msgIntent.putExtra("isWelcomeActivity", isWelcomeActivity);
        // The result comes back to the caller's onActivityResult under requestType.
        context.startActivityForResult(msgIntent, requestType);
    }

    public static final void start(Context context, String url) {
        Intent msgIntent = new Intent(context, StockMatchAcitivity.class);
        msgIntent.putExtra("url", url);
        context.startActivity(msgIntent);
    }

    public static final void startFrom(Context context, String url, int fromType) {
        Intent msgIntent = new Intent(context, StockMatchAcitivity.class);
        // For fromType 101 the activity starts in a new task above a cleared stack. onClose then
        // starts the main screen if needed instead of simply finishing.
        if (fromType == 101) {
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        msgIntent.putExtra("url", url);
        msgIntent.putExtra("from", fromType);
        context.startActivity(msgIntent);
    }

    public static final void startWithAction(Context context, String action, String url) {
        Intent msgIntent = new Intent(context, StockMatchAcitivity.class);
        msgIntent.putExtra("url", url);
        msgIntent.putExtra("action", action);
        context.startActivity(msgIntent);
    }

    public static final void startWithFlags(Context context, String action, String url, String curl, int intentFlags) {
        Intent msgIntent = new Intent(context, StockMatchAcitivity.class);
        msgIntent.putExtra("url", url);
        msgIntent.putExtra("curl", curl);
        msgIntent.putExtra("action", action);
        msgIntent.setFlags(intentFlags);
        // Launched from the application context rather than an activity, so intentFlags generally
        // needs to include FLAG_ACTIVITY_NEW_TASK.
        FbApplication.getInstance().getApplicationContext().startActivity(msgIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true the method returns early, so no layout is set and no views
        // are looked up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.setContentView(R.layout.activity_match);
        // This runs before loadInitialPage, so the 102 that getUrlFromIntent may assign there
        // takes precedence over the value read from the extra.
        initFromType();
        loadInitialPage();
    }

    /**
     * 根据Action以及URL加载初始页面
     */
    private void loadInitialPage() {
        // Any failure while building the URL, wiring the web view or loading the page is only
        // logged. The loading view is still set up afterwards, so a retry view remains available.
        try {
            String action = getAction();
            String url = buildUrl(action);
            initWebView(url);
            updateTitleAndTabs();
            webView.loadUrl(url);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        initLoadingView();
    }


    /**
     * An action that is neither of the two handled actions returns an empty URL.
     */
    private String buildUrl(String action) throws UnsupportedEncodingException {
        String url = "";
        String iUrl = getUrlFromIntent();
        Intent intent = getIntent();
        // The login-callback action joins the intent URL with the "curl" extra through
        // UrlBuilder.buildWithCallback.
        if (TextUtils.equals(action, "ACTION_MATCH_LOGIN_CALLBACK")) {
            String curl = intent.getStringExtra("curl");
            url = UrlBuilder.buildWithCallback(iUrl, curl);
            url = this.formatUrl(url);
        } else if (TextUtils.equals(action, "ACTION_MATCH")) {
            url = UrlBuilder.build(iUrl);
            url = this.formatUrl(url);
        }
        return url;
    }

    // 目前原样返回url
    private String formatUrl(String url) {

        return url;
    }


    /**
     * An absent or empty action is treated as ACTION_MATCH.
     */
    private String getAction() {
        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) {
            action = "ACTION_MATCH";
        }
        return action;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        webView = (RecordBackWebView) findViewById(R.id.wv);
        // The bridge receives the raw intent URL, not the built one. Calling getUrlFromIntent
        // again here can set fromType to 102 again.
        WebBridge callback = new WebBridge(webView, new Handler(), this, this.getUrlFromIntent());
        webView.loadWithConfig(ConfigLevel.DEFAULT, new WebBridgeAdapter<WebBridge>(callback), new MatchWebViewClient());
    }

    private boolean isWelcomeFromIntent() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("isWelcomeActivity", false);
    }

    private int getFromType() {
        Intent intent = getIntent();
        return intent.getIntExtra("from", 100);
    }

    /**
     * Prefers the "url" extra. If that is empty, it falls back to the "url" query parameter of the
     * intent data URI. When there is neither an extra nor a data URI, the result is whatever
     * getStringExtra returned, which may be null.
     */
    private String getUrlFromIntent() {
        String url = "";
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
            }
            fromType = 102;
        }
        return url;
    }

    private String getTitleFromIntent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = this.getResources().getString(R.string.match_title);
        }
        return title;
    }


    /**
     * On the initial load, the welcome flag passed to initViews is always true, whatever the
     * intent holds.
     */
    private void updateTitleAndTabs() {
        String title = getTitleFromIntent();
        boolean isWeb = true;
        boolean isWelcome = true;
        initViews(title, isWeb, isWelcome);
    }

    /**
     * Looks the title-bar views up again on every call, then applies the UI config with init set
     * to true.
     */
    private void initViews(String title, boolean isWeb, boolean isWelcome) {
        this.titleView = (TextView) findViewById(R.id.titleText);
        this.closeImageView = findViewById(R.id.closeImageView);
        this.closeTextView = (TextView) findViewById(R.id.closeTextView);
        this.refreshView = findViewById(R.id.refreshView);
        this.refreshProgress = (RotateProgressBar) findViewById(R.id.refresh_progress);
        shareView = findViewById(R.id.share);
        String[] tabs = {"ba", "cr"};
        applyUiConfig(isWelcome ? tabs : defaultTabs, true);
    }

    /**
     * Applies tabs with init set to false, the variant used after each page finishes loading.
     */
    private void loadTabs(String[] tabs) {
        applyUiConfig(tabs, false);
    }


    private void initFromType() {
        // Fills fromType only when it has not already been given a positive value.
        if (fromType <= 0) {
            fromType = getFromType();
        }
    }

    private void initLoadingView() {
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        // The activity itself handles retry clicks, and onRetry reloads the web view.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

    }

    final void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    private class MatchWebViewClient extends WebViewClient {

        /**
         * Only these three WebView error codes mark the failing URL. Any other error leaves the
         * web view's state unchanged.
         */
        private final int[] errorCodes = {-2, -5, -11};

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时交由默认处理，取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A URL ending in the install-package path is handed to the system as an ACTION_VIEW
            // intent instead of being loaded. NEW_TASK is needed because it starts from the
            // application context, and super.onPageStarted is skipped for it.
            if (!TextUtils.isEmpty(url) && url.endsWith("app.broker.example/app/install.apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FbApplication.getInstance().startActivity(intent);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 遇到这几种错误码时标记该页加载失败
            for (int errorCodesItem : errorCodes) {
                if (errorCodesItem == errorCode) {
                    if (webView != null) {
                        webView.markError(failingUrl);
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageLoaded hides the loading view first. The retry view is shown only after that,
            // and only if the web view reports the ERROR state.
            onPageLoaded();
            if (webView.getState() == SafeWebView.STATE.ERROR) {
                loadingView.showRetry();
            }
        }

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            // Back is handled on key release and always consumed. It walks the web history before
            // closing the screen.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                consume = true;
                break;
            default:
                consume = super.onKeyUp(keyCode, event);
                break;
        }
        return consume;
    }


    private void returnToMain() {
        // Clears the return-to-main flag before opening MainActivity and finishing, so later
        // closes do not route to the main screen again.
        StockListState.setReturnToMain(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initWebViewHelper() {
        webViewHelper = new WebViewHelper(this, webView);
    }


    @Override
    public void onRetry() {
        super.onRetry();
        reloadWebView();
    }

    @Override
    public void onBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }

        onClose();
    }

    @Override
    public void onClose() {
        // For fromType 101 or 102, clears skipWelcome, makes sure the main screen is running and
        // finishes. Otherwise it returns to main if the welcome extra or the StockListState flag
        // is set, and finishes plainly if neither is set.
        if (fromType == 101 || fromType == 102) {
            FbApplication.skipWelcome = false;
            FbApplication.startMainIfNotStarted();
            finish();
        } else {
            if (isWelcomeFromIntent() || StockListState.isReturnToMain()) {
                returnToMain();
            } else {
                finish();
            }
        }
    }

    @Override
    protected boolean canSwipeBack() {
        // Swipe-back is turned off, so leaving goes through onBack or onClose.
        return false;
    }


    public void showRefreshView() {
        // Swaps the spinner for the refresh icon only while the spinner is visible. If it is
        // hidden, nothing changes.
        if (refreshProgress.getVisibility() == View.VISIBLE) {
            refreshProgress.setVisibility(View.INVISIBLE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setShareInfo(String url, String action) {
        // The helper is created on first use by either setShareInfo or applyUiConfig, so both
        // calls share the same instance.
        if (webViewHelper == null) {
            initWebViewHelper();
        }
        webViewHelper.setShareInfo(url, action);
    }

    public void openStockDetail(String code, String name, String market, String marketName, int marketId, float range, float price, float change) {
        IntentListStruct listItem = new IntentListStruct();
        listItem.asset = marketId;
        listItem.code = code;
        listItem.name = name;
        // A zero range, price or change leaves the IntentListStruct default for that field in
        // place.
        if (range != 0) {
            listItem.netChangeRatio = range;
        }
        if (price != 0) {
            listItem.price = price;
        }
        if (change != 0) {
            listItem.netChange = change;
        }
        if (!TextUtils.isEmpty(market)) {
            listItem.exchange = market;
            // The unique code is the market prefix joined to the code. For example, market "sh"
            // and code "600000" give "sh600000". It is set only when a market is given.
            listItem.uniqueCode = market + code;
        }
        StockDetailActivity.launch(this, listItem);
    }

    public void loadUrlWithConfig(String url, String title, boolean isWeb, boolean isWelcome) {
        webView.setConfigLevel(ConfigLevel.DEFAULT);
        webView.loadUrl(url);
        this.initViews(title, isWeb, isWelcome);
    }

    @Override
    public void applyUiConfig(String[] tabs, boolean init) {
        if (webViewHelper == null) {
            initWebViewHelper();
        }
        webViewHelper.applyUiConfig(tabs, this, webView, titleView, closeImageView, closeTextView, refreshView, refreshProgress, shareView, init);
    }


    /**
     * Hides the loader and copies the page title into the title bar when the two differ. It
     * commits pending params before reading the params for the current URL, so the tabs reflect
     * the page that just loaded.
     */
    public void onPageLoaded() {
        loadingView.setVisibility(View.GONE);
        if (webView != null && !TextUtils.equals(titleView.getText().toString(), webView.getTitle())) {
            this.setTitle(webView.getTitle());
        }
        webView.commitPendingParams();
        String[] tabs = webView.getParams(webView.getUrl());
        if (tabs == null) {
            // When no params are stored for this URL, defaultTabs is used.
            tabs = defaultTabs;
        }
        this.loadTabs(tabs);
    }


    public void loadSafeUrl(String url, String title) {
        // Unlike the other load methods, this one switches the web view to the SAFE config level
        // and always passes false for the web and welcome flags.
        webView.setConfigLevel(ConfigLevel.SAFE);
        webView.loadUrl(url);
        this.initViews(title, false, false);
    }

    public void loadUrlClearHistory(String url, String title, boolean isWeb, boolean isWelcome) {
        webView.setConfigLevel(ConfigLevel.DEFAULT);
        webView.loadUrl(url);
        // Params are cleared after loadUrl is issued. That leaves onPageLoaded to fall back to
        // defaultTabs unless the page commits new params.
        webView.clearParams();
        this.initViews(title, isWeb, isWelcome);
    }

    public void setUrlAndCurl(String url, String curl) {
        this.url = url;
        this.curl = curl;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // A cancelled result for request 11 drops the pending url/curl, so onRestart loads
                // nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    url = "";
                    curl = "";
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //构建个股大赛登录后的回调URL
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(curl)) {
            try {
                String url = UrlBuilder.buildWithCallback(this.url, this.curl);
                url = this.formatUrl(url);
                if (webView == null) {
                    initWebView(url);
                }
                webView.loadUrl(url);
                this.url = "";
                this.curl = "";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }


}
