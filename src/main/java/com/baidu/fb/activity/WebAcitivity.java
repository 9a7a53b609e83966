/*
 * Hosts a web page inside the app in one of three modes picked by the intent's "type" extra: 0
 * loads a URL into a plain WebView, 1 wraps the URL in an HTML image tag sized to the screen
 * density, and 2 uses a RecordBackWebView with a JavaScript bridge and per-page title-bar
 * configuration through WebViewHelper. The static starters pack the extras, and onCreate runs
 * readIntentFlags before setupViews, which builds the title bar, then the web view, then the
 * loading view. The intent is the shared state, read again on demand by small getters that log any
 * exception and return a default. Both web view clients report progress to the loading view and
 * call onPageLoaded; a retry goes through onRetry to reloadPage, and the back key walks web
 * history before closing.
 */
package com.baidu.fb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.RotateProgressBar;
import com.baidu.fb.webview.ConfigLevel;
import com.baidu.fb.webview.RecordBackWebView;
import com.baidu.fb.webview.SafeWebView;
import com.baidu.fb.webview.WebBridge;
import com.baidu.fb.webview.WebBridgeAdapter;
import com.baidu.fb.webview.WebViewHelper;
import com.baidu.fb.widget.FbLoadingView;

/**
 * Passes itself to WebBridge as its callback and to the loading view as its retry listener, so the
 * overridden setTitle, setShareInfo, applyUiConfig, onRetry, onBack and onClose can be reached
 * from page scripts or the loading view as well as from this class.
 */
public class WebAcitivity extends BaseActivity implements WebBridge.WebViewCallback {
    /**
     * Used only for types 0 and 1; recordWebView holds the view for type 2, and both are found
     * under the same layout id.
     */
    private WebView webView;// 简单webview
    /**
     * Cleared by PlainWebViewClient on an error and set again by reloadPage, so onPageFinished can
     * choose between showing the page and showing retry.
     */
    private boolean pageLoadOk = true; // 页面是否加载成功
    private boolean autoSkin = false; // 是否自动换肤
    private RelativeLayout rootView;
    private TextView titleView;
    private WebViewHelper shareHelper;
    private RecordBackWebView recordWebView;// 定制的web，具备客户端js注入功能
    private FbLoadingView loadingView;
    /**
     * lastUrl and reloadUrl are set through setReloadUrls and both cleared in onActivityResult;
     * only reloadUrl is read, once, in onRestart.
     */
    private String lastUrl;
    private String reloadUrl;
    /**
     * Read from the intent in initWebView, after initViews has already shown the plain title, so
     * it only takes effect on later setTitle calls such as the one in onPageLoaded.
     */
    private String forceTitle;
    private View closeView;
    private TextView closeText;
    private View refreshView;
    private RotateProgressBar refreshProgress;
    private View shareView;
    /**
     * Taken from the "from" extra; every starter here sets 200, and a missing or non-positive
     * value becomes 100 in readIntentFlags, which onClose treats like 101.
     */
    private int fromSource;
    /**
     * Fallback UI config, used whenever the intent or the page supplies none.
     */
    private final String[] defaultUiConfig = new String[] {"ba"};

    /**
     * Opens type 2 with the DEFAULT config, and the result comes back to the caller under its own
     * requestCode.
     */
    public static void startForResult(Activity context, String url, String title, int requestCode) {
        Intent intent = new Intent(context, WebAcitivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("config", ConfigLevel.DEFAULT);
        intent.putExtra("type", 2);
        intent.putExtra("from", 200);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no "config" extra, which only matters when type is 2, because only that path reads it.
     */
    public static void startByType(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, WebAcitivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("from", 200);
        context.startActivity(intent);
    }

    /**
     * The "isset" flag makes PlainWebViewClient copy the loaded page's title into the title bar.
     */
    public static void startByTypeAndFlag(Context context, int type, String title, String url, boolean isset) {
        Intent intent = new Intent(context, WebAcitivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isset", isset);
        intent.putExtra("from", 200);
        context.startActivity(intent);
    }

    /**
     * 启动带有配置等级的页面
     * 
     * @param context
     * @param url
     * @param title 默认标题
     * @param configLevel 配置等级
     */
    public final static void startWithConfig(Context context, String url, String title, ConfigLevel configLevel) {
        // OUTTER hands the URL to whatever app handles ACTION_VIEW, and this activity is not
        // started at all.
        if (configLevel == ConfigLevel.OUTTER) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Intent intent = new Intent(context, WebAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("from", 200);
            intent.putExtra("config", configLevel);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    }

    /**
     * 启动带自动换肤的页面
     * 
     * @param context
     * @param url
     * @param title
     */
    public final static void startWithAutoSkin(Context context, String url, String title, boolean autoskin) {
        Intent intent = new Intent(context, WebAcitivity.class);
        intent.putExtra("auto_skin", autoskin);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("config", ConfigLevel.DEFAULT);
        intent.putExtra("type", 2);
        intent.putExtra("from", 200);
        context.startActivity(intent);
    }

    /**
     * Sets no "title" extra, so the title bar starts empty unless a force title is sent; it is
     * added only when non-empty and useForceTitle is true.
     */
    public final static void startWithShare(Context context, String url, String forceTitle,
            boolean useForceTitle, String[] uiConfig, String shareUrl, String shareTitle, ConfigLevel configLevel) {
        if (configLevel == ConfigLevel.OUTTER) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Intent intent = new Intent(context, WebAcitivity.class);
            intent.putExtra("url", url);
            if (!TextUtils.isEmpty(forceTitle) && useForceTitle) {
                intent.putExtra("force_title", forceTitle);
            }
            intent.putExtra("from", 200);
            intent.putExtra("ui_config", uiConfig);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("share_url", shareUrl);
            intent.putExtra("config", configLevel);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    }

    /**
     * Client for type 2: errors are only recorded on recordWebView, and retry is shown in
     * onPageFinished once the view reports the ERROR state, after onPageLoaded has hidden the
     * loading view.
     */
    private class RecordWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            recordWebView.markError(failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
            if (recordWebView.getState() == SafeWebView.STATE.ERROR) {
                loadingView.showRetry();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Client for types 0 and 1; an error shows retry at once, and onPageFinished checks pageLoadOk
     * again because it is called after a failed load too.
     */
    private class PlainWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadingView.showRetry();
            pageLoadOk = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
            if (pageLoadOk) {
                // With "isset" the title bar shows the page title, and a null title keeps the
                // existing text.
                if (isSet()) {
                    if (webView.getTitle() != null)
                        titleView.setText(webView.getTitle());
                }
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.showRetry();
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * Short form with initOnly false, used in onPageLoaded to apply a page's config after each
     * load.
     */
    private void applyUiConfig(String[] config) {
        applyUiConfig(config, false);
    }

    /**
     * Returns the URL unchanged; getUrl calls it only for type 2.
     */
    private String normalizeUrl(String url) {
        return url;
    }

    /**
     * Must run before initWebView, because applyUiConfig hands these views to shareHelper during
     * type 2 setup.
     */
    private void initViews(String title) {
        titleView = (TextView) findViewById(R.id.titleText);
        closeView = findViewById(R.id.closeImageView);
        closeText = (TextView) findViewById(R.id.closeTextView);
        refreshView = findViewById(R.id.refreshView);
        refreshProgress = (RotateProgressBar) findViewById(R.id.refresh_progress);
        shareView = findViewById(R.id.share);

        setTitle(title);
        closeView.setOnClickListener(new WebCloseListener(this));
    }

    /**
     * Type 0 loads the URL as is. Type 1 wraps it in an image tag whose width is the screen
     * densityDpi, or 320 when that is not positive; densityDpi 480 gives width="480". Other types
     * load nothing here.
     */
    private void loadPlainPage(String url) {
        int type = getType();
        if (type == 0) {
            webView.loadUrl(url);
        } else if (1 == type) {
            webView = (WebView) findViewById(R.id.wv);
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            int densityDpi = FbApplication.getDisplayMetrics().densityDpi;
            int w = densityDpi > 0 ? densityDpi : 320;
            // HTML-encoding keeps a quote or angle bracket in the URL from ending the src
            // attribute early.
            String src = url == null ? null : TextUtils.htmlEncode(url);
            webView.loadDataWithBaseURL("file:///", "<html>" + "<center>" + "<img width=\"" + w + "\" src=\"" + src
                    + "\">" + "</html>", "text/html", "utf-8", "");
        }
    }

    /**
     * Resets pageLoadOk first so that the next onPageFinished can show the page again; type 2
     * reloads the view's current page and ignores the url argument.
     */
    private void reloadPage(String url) {
        pageLoadOk = true;
        int type = getType();
        if (type == 0 && webView != null) {
            webView.loadUrl(url);
        } else if (1 == type && webView != null) {
            int densityDpi = FbApplication.getDisplayMetrics().densityDpi;
            int w = densityDpi > 0 ? densityDpi : 320;
            String src = url == null ? null : TextUtils.htmlEncode(url);
            webView.loadDataWithBaseURL("file:///", "<html>" + "<center>" + "<img width=\"" + w + "\" src=\"" + src
                    + "\">" + "</html>", "text/html", "utf-8", "");
        } else if (2 == type && recordWebView != null) {
            recordWebView.reload();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(final String url) {
        try {
            // Type 2 order: the bridge and client go in through loadWithConfig, then the title bar
            // is configured with initOnly true, the force title and share info are read, and only
            // then is the URL loaded.
            if (2 == getType()) {
                recordWebView = (RecordBackWebView) findViewById(R.id.wv);
                Handler handler = new Handler();
                WebBridge webBridge = new WebBridge(recordWebView, handler, this, fromSource);
                WebBridgeAdapter<WebBridge> bridgeAdapter = new WebBridgeAdapter<WebBridge>(this, webBridge);
                RecordWebViewClient webViewClient = new RecordWebViewClient();
                recordWebView.loadWithConfig(getConfigLevel(), bridgeAdapter, webViewClient);
                String[] config = getUiConfig();
                // getUiConfig returns null when the intent has no "ui_config" extra, so the
                // default applies.
                if (config == null) {
                    config = defaultUiConfig;
                }
                applyUiConfig(config, true);
                forceTitle = getForceTitle();
                if (shareHelper == null) {
                    initShareHelper();
                }
                shareHelper.setShareInfo(getShareUrl(), getShareTitle());
                // load url after config ui
                recordWebView.loadUrl(url);
            } else {
                webView = (WebView) findViewById(R.id.wv);
                WebSettings webSettings = webView.getSettings();
                webSettings.setDefaultTextEncodingName("UTF-8");
                // js
                webSettings.setJavaScriptEnabled(true);
                // setSavePassword is called only below API 18.
                if (android.os.Build.VERSION.SDK_INT < 18) {
                    webSettings.setSavePassword(false);
                }

                // These named interfaces are removed only on API 11 to 16; a failure is logged and
                // setup continues.
                if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17) {
                    try {
                        webView.removeJavascriptInterface("searchBoxJavaBridge_");
                        webView.removeJavascriptInterface("accessibility");
                        webView.removeJavascriptInterface("accessibilityTraversal");
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
                // cache
                if (NetUtil.isNetOk()) {
                    webView.clearCache(true);
                }

                webSettings.setAllowFileAccess(true);
                webView.setWebViewClient(new PlainWebViewClient());
                loadPlainPage(url);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void setupViews() {
        rootView = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        initViews(getTitleExtra());
        initWebView(getUrl());
        initLoadingView();

        // Auto skin reads the theme attribute carrier_2 (0 if it is missing) as the root
        // background and makes the web views transparent so that color shows through; otherwise
        // the web views are white.
        if (autoSkin) {
            int[] idColor = new int[] {R.attr.carrier_2};
            TypedArray ta2 = getTheme().obtainStyledAttributes(idColor);
            int color = ta2.getColor(0, 0);
            ta2.recycle();
            rootView.setBackgroundColor(color);
            if (recordWebView != null) {
                recordWebView.setBackgroundColor(0);
            }
            if (webView != null) {
                webView.setBackgroundColor(0);
            }
        } else {
            if (recordWebView != null) {
                recordWebView.setBackgroundColor(Color.WHITE);
            }
            if (webView != null) {
                webView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Must run before setupViews. A missing or non-positive "from" value becomes 100, and type 2
     * with the DEFAULT config is written back into the intent, so getType and getConfigLevel later
     * see them.
     */
    private void readIntentFlags() {
        try {
            fromSource = getIntent().getIntExtra("from", -1);
            if (fromSource <= 0) {
                fromSource = 100;
                getIntent().putExtra("type", 2);
                getIntent().putExtra("config", ConfigLevel.DEFAULT);
            }
            autoSkin = getIntent().getBooleanExtra("auto_skin", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Returns whatever the "config" extra holds, which is null when it is absent; DEFAULT is kept
     * only if reading the extra throws.
     */
    private ConfigLevel getConfigLevel() {
        ConfigLevel configLevel = ConfigLevel.DEFAULT;
        try {
            Intent intent = getIntent();
            configLevel = (ConfigLevel) intent.getSerializableExtra("config");

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return configLevel;
    }

    /**
     * Starts in the loading state; the web view clients hide it or switch it to retry as pages
     * finish.
     */
    private void initLoadingView() {
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
    }

    /**
     * Built lazily and bound to recordWebView; setShareInfo, applyUiConfig and initWebView each
     * create it first if it is still null.
     */
    private void initShareHelper() {
        shareHelper = new WebViewHelper(this, recordWebView);
    }

    /**
     * Takes the "url" extra, or if that is empty the "url" query parameter of the intent's data
     * URI, so a data URI ending in ?url=X yields X. It returns null when neither exists and ""
     * when reading throws.
     */
    protected String getUrl() {
        String ret = "";
        try {
            Intent intent = getIntent();
            ret = intent.getStringExtra("url");
            if (TextUtils.isEmpty(ret)) {
                Uri data = intent.getData();
                if (data != null) {
                    ret = data.getQueryParameter("url");
                }
            }
            if (2 == getType()) { // 新web才格式化
                ret = normalizeUrl(ret);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            ret = "";
        }
        return ret;
    }

    /**
     * A non-empty forceTitle replaces any title passed in; before initViews the call does nothing.
     */
    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            title = TextUtils.isEmpty(forceTitle) ? title : forceTitle;
            titleView.setText(title);
        }
    }

    @Override
    public void setShareInfo(String shareUrl, String shareTitle) {
        if (shareHelper == null) {
            initShareHelper();
        }
        shareHelper.setShareInfo(shareUrl, shareTitle);
    }

    /**
     * Acts only for type 2 with a record view present, passing every title-bar view to the share
     * helper; initOnly is true during setup and false after page loads.
     */
    @Override
    public void applyUiConfig(String[] value, boolean initOnly) {
        if (2 == getType()) {
            if (recordWebView != null) {
                if (shareHelper == null) {
                    initShareHelper();
                }
                shareHelper.applyUiConfig(value, this, recordWebView, titleView, closeView, closeText, refreshView,
                        refreshProgress, shareView, initOnly);
            }
        }
    }

    protected String getTitleExtra() {
        String retString = "";
        try {
            Intent intent = getIntent();
            retString = intent.getStringExtra("title");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return retString;
    }

    /**
     * The reloadUrl stored here is loaded by onRestart the next time the activity comes back.
     */
    public void setReloadUrls(String lastUrl, String reloadUrl) {
        this.lastUrl = lastUrl;
        this.reloadUrl = reloadUrl;
    }

    /**
     * A missing type means 0, the plain URL mode.
     */
    protected int getType() {
        int retInt = 0;
        try {
            Intent intent = getIntent();
            retInt = intent.getIntExtra("type", 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return retInt;
    }

    protected boolean isSet() {
        boolean retBool = false;
        try {
            Intent intent = getIntent();
            retBool = intent.getBooleanExtra("isset", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return retBool;
    }

    protected String getForceTitle() {
        String ret = "";
        try {
            Intent intent = getIntent();
            ret = intent.getStringExtra("force_title");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return ret;
    }

    /**
     * The default assigned first is replaced by the extra even when the extra is absent, so
     * callers get null and pick the default themselves.
     */
    protected String[] getUiConfig() {
        String[] ret = defaultUiConfig;
        try {
            Intent intent = getIntent();
            ret = intent.getStringArrayExtra("ui_config");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return ret;
    }

    protected String getShareTitle() {
        String ret = "";
        try {
            Intent intent = getIntent();
            ret = intent.getStringExtra("share_title");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return ret;
    }

    protected String getShareUrl() {
        String ret = "";
        try {
            Intent intent = getIntent();
            ret = intent.getStringExtra("share_url");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return ret;
    }

    /**
     * When offline, the loading view gets error code -10 instead of a reload; otherwise the URL is
     * read from the intent again and reloaded.
     */
    @Override
    public void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.handleErrorCode(-10);
        } else {
            reloadPage(getUrl());
        }
    }

    /**
     * Called by both clients when a page finishes. For type 2 it syncs the title bar with the page
     * title, commits pending params, then applies the config recorded for the current URL, or the
     * default when none is recorded.
     */
    public void onPageLoaded() {
        loadingView.setVisibility(View.GONE);
        if (2 == getType()) {
            if (recordWebView != null) {
                if (!TextUtils.equals(titleView.getText().toString(), recordWebView.getTitle())) {
                    setTitle(recordWebView.getTitle());
                }
                recordWebView.commitPendingParams();

                String[] result = recordWebView.getParams(recordWebView.getUrl());
                if (result == null) {
                    result = defaultUiConfig;
                }
                applyUiConfig(result);
            }
        }
    }

    /**
     * Steps back through the history of whichever web view the type uses, and closes only when
     * there is no history left.
     */
    @Override
    public void onBack() {
        if (2 == getType()) {
            if (recordWebView != null && recordWebView.canGoBack()) {
                recordWebView.goBack();
            } else {
                onClose();
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onClose();
            }
        }
    }

    /**
     * A source of 100 or 101 clears skipWelcome and starts the main screen if it is not already
     * running, before finishing.
     */
    @Override
    public void onClose() {
        if (fromSource == 101 || fromSource == 100) {
            FbApplication.skipWelcome = false;
            FbApplication.startMainIfNotStarted();
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    /**
     * A cancelled result for request 111 clears both stored URLs, so onRestart has nothing to
     * reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_CANCELED) {
            lastUrl = "";
            reloadUrl = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, no content view or web view is set up at all.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            setContentView(R.layout.web_activity);

            readIntentFlags();
            setupViews();
        }
    }

    /**
     * Handles back on key up, consumes it and routes it to onBack, so web history is walked before
     * the activity closes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the current title against known page titles to log leaving that page (flag
        // false); only the first match is logged, and onResume logs entering with true.
        if (getString(R.string.hot_topics_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Conception_Help_Page", false, null);
        } else if (getString(R.string.hot_stock_change_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_Help_Page", false, null);
        } else if (getString(R.string.hot_stock_notices_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Announce_Help_Page", false, null);
        } else if (getString(R.string.personal_investment).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Dalberen_Class_Page", false, null);
        } else if (getString(R.string.about_creditTerms).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_Service_Protocol_Page", false, null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The stored reload URL is used once and then cleared; when webView is null, as in type 2,
        // the whole web view setup runs again with that URL.
        if (!TextUtils.isEmpty(reloadUrl)) {
            if (webView == null) {
                initWebView(reloadUrl);
            } else {
                webView.loadUrl(reloadUrl);
            }
            reloadUrl = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause with flag true, so each matched page records an enter and an exit event.
        if (getString(R.string.hot_topics_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Conception_Help_Page", true, null);
        } else if (getString(R.string.hot_stock_change_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_Help_Page", true, null);
        } else if (getString(R.string.hot_stock_notices_button_title).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Announce_Help_Page", true, null);
        } else if (getString(R.string.personal_investment).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Dalberen_Class_Page", true, null);
        } else if (getString(R.string.about_creditTerms).equals(titleView.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_Service_Protocol_Page", true, null);
        }
    }

}
