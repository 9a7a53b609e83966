/*
 * Hosts a campaign web page in a RecordBackWebView, with a native title bar and close, refresh and
 * share controls. startCampaign builds the launch intent and records the launch source in static
 * state. onCreate reads the URL, binds the views, wires a WebBridge and the web view client, loads
 * the page and starts a 15 second timeout. onPageLoaded syncs the title and passes page keywords
 * through applyUiConfig into a WebViewHelper that is created on first use. Back and close go
 * through onBack and onClose, where the stored launch source decides whether the main screen is
 * started before finishing.
 */
package com.baidu.fb.campaign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.widget.RotateProgressBar;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.ConfigLevel;
import com.baidu.fb.webview.RecordBackWebView;
import com.baidu.fb.webview.WebBridge;
import com.baidu.fb.webview.WebBridgeAdapter;
import com.baidu.fb.webview.WebViewHelper;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 活动专区
 *
 */
public class CampaignActivity extends BaseActivity implements WebBridge.WebViewCallback {

    // 参数名常量
    private static final String CAMPAIGN_URL_KEY = "CAMPAIGN_URL_KEY";
    private static final String CAMPAIGN_SOURCE_KEY = "CAMPAIGN_SOURCE_KEY";
    // WebView活动中浏览的url
    static String campaignUrl = "";
    // 此活动启动来源
    private static int campaignSource = 100;
    // 活动状态
    private static int campaignFlowState = 200;


    /**
     * 启动活动页面
     *
     * @param eventContext   Context对象
     * @param appSourceFlag 启动源打入的flag
     */
    public static final void startCampaign(Context eventContext, int appSourceFlag) {
        // This overload reuses campaignUrl, the static value last written by readUrlFromIntent, so
        // it reopens the most recently shown page. Before any page has been opened it is the empty
        // default, and the new activity finishes itself.
        Intent i = new Intent(eventContext, CampaignActivity.class);
        i.putExtra(CAMPAIGN_SOURCE_KEY, appSourceFlag);
        // 默认使用已保存的url
        i.putExtra(CAMPAIGN_URL_KEY, campaignUrl);
        // The static source is read later by onClose, so the most recent launch decides the exit
        // behaviour for every open instance.
        campaignSource = appSourceFlag;
        // Flag 101 also sets campaignFlowState to 201. Both 101 and 102 launch with NEW_TASK |
        // CLEAR_TOP, which brings an existing instance to the top and finishes the activities
        // above it. Every other flag uses the default launch mode.
        if (appSourceFlag == 101)  {
            campaignFlowState = 201;
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (appSourceFlag == 102) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        eventContext.startActivity(i);
    }


    /**
     * 启动活动页面
     *
     * @param eventContext 对象
     * @param appSourceFlag   启动源打入的flag
     * @param url             打开的网页的网址
     */
    public static final void startCampaign(Context eventContext, int appSourceFlag, String url) {
        // Matches the two-argument overload except that the caller's url is sent instead of the
        // saved one; the static source, flow state and flags are set in the same way.
        Intent i = new Intent(eventContext, CampaignActivity.class);
        i.putExtra(CAMPAIGN_SOURCE_KEY, appSourceFlag);
        // 使用传入进来的url
        i.putExtra(CAMPAIGN_URL_KEY, url);
        campaignSource = appSourceFlag;
        if (appSourceFlag == 101)  {
            campaignFlowState = 201;
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (appSourceFlag == 102) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        eventContext.startActivity(i);
    }


    final int[] errorCodes = {WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_CONNECT};

    // 默认的关键字
    private final String[] defaultKeywords = {"ba"};

    RecordBackWebView webView;

    FbLoadingView loadingView;

    private TextView titleView;
    private View closeImageView;
    private TextView closeTextView;
    private View refreshView;
    private RotateProgressBar refreshProgress;
    private View shareView;


    /**
     * Holds the timeout message (what 100) that startTimeout schedules 15000 ms ahead; onStop
     * removes it along with any other queued messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new CampaignHandler(this);


    WebViewClient webViewClient = new CampaignWebViewClient(this);

    NetworkChangeObserver.Listener networkListener = new CampaignNetworkListener(this);

    private WebViewHelper webHelper;

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, no layout is set and none of the view or web view fields are
        // assigned.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            // 设置窗口为半透明格式
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            setContentView(R.layout.activity_campaign);
            // Must run before initViews, because initWebView passes campaignUrl to the bridge and
            // loads it.
            readUrlFromIntent();
            initViews();
        }
    }

    private void readUrlFromIntent() {
        campaignUrl = normalizeUrl(getIntent().getStringExtra(CAMPAIGN_URL_KEY));
        // finish only schedules the close, so onCreate still goes on to initViews with the empty
        // URL.
        if (TextUtils.isEmpty(campaignUrl)) {
            finish();
        }
    }

    private String normalizeUrl(String url) {
        return url;
    }

    /**
     * Called after a page loads; unlike the first call in initWebView, it passes ignoreRefresh as
     * false.
     */
    private void updateKeywords(String[] keywords) {
        applyUiConfig(keywords, false);
    }

    private void initViews() {
        bindViews(getString(R.string.personal_activity));
        initWebView();
        initLoadingView();
        startTimeout();
    }

    private void bindViews(String title) {
        titleView = (TextView) findViewById(R.id.titleText);
        closeImageView = findViewById(R.id.closeImageView);
        closeTextView = (TextView) findViewById(R.id.closeTextView);

        refreshView = findViewById(R.id.refreshView);
        refreshProgress = (RotateProgressBar) findViewById(R.id.refresh_progress);
        shareView = findViewById(R.id.share);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (RecordBackWebView) findViewById(R.id.webview);
        // The bridge receives this activity as its WebViewCallback, whose methods, such as
        // setTitle, setShareInfo and applyUiConfig, are implemented below.
        WebBridge bridge = new WebBridge(webView, new Handler(), this, campaignUrl);
        webView.loadWithConfig(ConfigLevel.DEFAULT, new WebBridgeAdapter<WebBridge>(bridge), webViewClient);

        webView.getSettings().setJavaScriptEnabled(true);
        // This first applyUiConfig call creates webHelper and applies the default keywords with
        // ignoreRefresh true, before the page URL is loaded.
        applyUiConfig(defaultKeywords, true);
        webView.loadUrl(campaignUrl);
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

    final void reloadPage() {
        if (webView != null) {
            webView.reload();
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
        // Clearing all messages here means a stopped activity never receives the pending timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created lazily by whichever of setShareInfo or applyUiConfig runs first, and reused
     * afterwards.
     */
    private void createWebHelper() {
        webHelper = new WebViewHelper(this, webView);
    }

    /**
     * Hides the loader and copies the page title into titleView when it differs. It then commits
     * pending params and reads the keywords stored for the current URL; a null result falls back
     * to defaultKeywords.
     */
    final void onPageLoaded() {
        // 停止加载
        loadingView.setVisibility(View.GONE);
        if (webView != null && !TextUtils.equals(titleView.getText().toString(), webView.getTitle())) {
            setTitle(webView.getTitle());
        }
        webView.commitPendingParams();
        String[] keywords = webView.getParams(webView.getUrl());
        updateKeywords(keywords == null ? defaultKeywords : keywords);
    }

    @Override
    public void setTitle(String content) {
        titleView.setText(content);
    }

    @Override
    public void setShareInfo(String key, String listener) {
        if (webHelper == null) {
            createWebHelper();
        }
        webHelper.setShareInfo(key, listener);
    }

    @Override
    public void applyUiConfig(String[] keywords, boolean ignoreRefresh) {
        if (webHelper == null) {
            createWebHelper();
        }
        webHelper.applyUiConfig(keywords, this, webView, titleView, closeImageView, closeTextView, refreshView, refreshProgress, shareView, ignoreRefresh);
    }

    @Override
    public void onRetry() {
        // 非NA页面点击错误刷新
        super.onRetry();
        // The reload reuses the web view's current URL rather than reading campaignUrl again.
        reloadPage();
    }

    /**
     * Steps back through the web history first; only when there is no earlier page does it close
     * the activity.
     */
    @Override
    public void onBack() {
        // 返回
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onClose();
        }
    }

    @Override
    public void onClose() {
        // 退出页面
        if (campaignSource == 101) {
            // Only for launch source 101 is the main screen requested: skipWelcome is cleared,
            // targetTab is set to the hot tab, and startMainIfNotStarted is called before this
            // page finishes.
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = MainActivity.tabHot;
            FbApplication.startMainIfNotStarted();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same history-aware path as the page's own back action.
        onBack();
    }
}
