/*
 * Hosts one web page in an FbWebView. The launch helpers pack the URL, title, share data and
 * option flags into an Intent, and onCreate unpacks them, applies settings, optionally attaches
 * the JS bridge and starts loading. Page callbacks drive one shared main-looper handler:
 * onPageStarted arms a 15-second timeout, while onPageFinished and onPageError cancel it and
 * update the view state, loading view and title bar controller. Back presses walk web history
 * before finishPage, which may start the main screen depending on the launch source. A result for
 * request 111 picks a success or fail URL that onRestart then loads.
 */
package com.baidu.fb.webview.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.bridge.JsBridge;
import com.baidu.fb.webview.bridge.JsBridgeClient;
import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.settings.WebSettings2;
import com.baidu.fb.webview.widget.FbWebView;
import com.baidu.fb.widget.FbLoadingView;

import im.delight.android.webview.AdvancedWebView;

/**
 * webview页面
 */
public class WebActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * 网络状态监听类
     */
    private NetworkListener networkListener = new NetworkListener(this);

    /**
     * 网页视图
     */
    protected FbWebView webView;

    /**
     * 页面加载完成后是否需要再重新加载一次
     */
    private boolean reloadOnFinish = false;

    /**
     * js交互的客户端
     */
    private JsBridgeClient jsBridgeClient;

    /**
     * 载入界面
     */
    protected FbLoadingView loadingView;

    /**
     * 回调成功或者失败后需要调用webview的url，重新加载一次Webview
     */
    private String reloadUrl;



    /**
     * 成功调用web端的地址
     */
    private String successUrl;

    /**
     * 失败调用web端的地址
     */
    private String failUrl;

    /**
     * 用于处理超时设置的handler
     */
    private Handler handler;

    /**
     * 标题列表的栏
     */
    private TextView titleText;

    /**
     * 当前载入的URL
     */
    protected String currentUrl;

    /**
     * 加载类型来源的数据，如果属于PUSH或者HLINK在goBack的时候要考虑本次启动外部程序逻辑
     */
    private From from;

    /**
     * 页面加载的URL
     */
    private String pageUrl;


    /** 是否自动适配皮肤背景 */
    private boolean autoSkin = false;

    /** 是否支持js，如果设定为false，这个web页面就没有办法使用jsapi */
    private boolean jsEnable;

    /**
     * 页面的标题
     */
    protected String staticTitle;

    /**
     * 动态获取的标题
     */
    protected String dynamicTitle;

    /** 要分享的URL */
    protected String shareUrl;

    /** 要分享的内容 */
    protected String shareTitle;

    /** 要分享的分享图的URL */
    protected String shareImageUrl;

    /**
     * 标题工具类
     */
    private TitleBarController titleBarController;

    /**
     * Raw "ui_config" extra. launchPage and launchPageWithTitle always pass "ba".
     */
    protected String uiConfig;

    /**
     * js是否可用
     */
    public static final String K_JS_ENABLE = "K_JS_ENABLE";

    /**
     * 是否自动适配皮肤
     */
    public static final String K_AUTO_SKIN = "auto_skin";

    /**
     * 是否是静态的标题
     */
    public static final String K_STATIC_TITLE = "K_STATIC_TITLE";

    /**
     * 分享的图片连接
     */
    private static final String K_SHARE_IMAGE_URL = "K_SHARE_IMAGE_URL";

    /**
     * 判断webview的来源
     */
    public enum From {
        /**
         * 通用
         */
        NO_CARE,

        /**
         * 超连接
         */
        HLINK,

        /**
         * With MATCH, onPageFinished shows a network-error toast if the network is down.
         */
        MATCH,

        CAMPAIN,

        /**
         * 推送
         */
        PUSH,

        /**
         * JS中的链接
         */
        HTML,

        /**
         * 欢迎页
         */
        WELCOME_PAGE,

        HOT_HISTORY_OPTION,

        HOT_HISTORY_RESEARCH,

        HOT_LATEST_HISTORY,

        HOT_STOCK_NOTICE,

        /**
         * 热点事件
         */
        HOT,

        /**
         * 热点概念
         */
        HOT_TOPIC,

        /**
         * 新闻
         */
        NEWS,

        /**
         * 关于
         */
        ABOUT,

        INVESTMENT,

        RENDER,

        HONOR,

        /**
         * With COMMENT_FRIEND, onPageError shows an update-failed toast.
         */
        COMMENT_FRIEND,

    }

    /**
     * 启动该Activity
     *
     * @param context     上下文
     * @param from        从哪启动的
     * @param url         页面地址
     * @param titleType   标题类型
     * @param shareUrl    分享Url
     * @param shareTitle  分享标题
     * @param shareImgUrl 分享图片Url
     * @param jsEnable    是否可以执行js
     * @param autoSkin    是否自动更新皮肤
     * @param staticTitle 是否使用静态标题
     */
    public static void launchPageFull(Context context, From from, String url, String title, String titleType, String shareUrl,
                         String shareTitle, String shareImgUrl, boolean jsEnable, boolean autoSkin,
                         boolean staticTitle) {
        Intent intent = new Intent(context, WebActivity.class);

        // Push and hyperlink launches start in a new task and clear the activities above an
        // existing instance. finishPage later starts the main screen for these same two sources.
        if (from == From.PUSH || from == From.HLINK) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The title type travels as "ui_config" and ends up in uiConfig.
        intent.putExtra("ui_config", titleType);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra(K_SHARE_IMAGE_URL, shareImgUrl);
        // In onCreate, the static-title flag decides whether the "title" extra fills staticTitle
        // or dynamicTitle.
        intent.putExtra(K_JS_ENABLE, jsEnable);
        intent.putExtra(K_AUTO_SKIN, autoSkin);
        intent.putExtra(K_STATIC_TITLE, staticTitle);
        context.startActivity(intent);
    }

    /**
     * 启动一个从其他页面的跳转
     *
     * @param context 上下文
     * @param from    从哪跳转过来的
     * @param url     页面的地址
     */
    public static void launchPage(Context context, From from, String url) {
        // Defaults are no title, "ba" ui config, no share data, JS enabled, no auto skin and a
        // static title.
        launchPageFull(context, from, url, null, "ba", null, null, null, true, false, true);
    }

    /**
     * 启动一个带有标题的页面
     *
     * @param context 上下文
     * @param from    从哪跳转过去
     * @param url     页面的地址
     * @param title   标题
     */
    public static void launchPageWithTitle(Context context, From from, String url, String title) {
        // Same defaults as launchPage, except that the given title is passed.
        launchPageFull(context, from, url, title, "ba", null, null, null, true, false, true);
    }

    /**
     * 以startActivityForResult的方式打开页面
     *
     * @param context   上下文
     * @param from      从哪里生成的，最重要的字段
     * @param url       打开的页面地址
     * @param titleText 标题栏的显示文字
     * @param config    更新标题栏的类型
     */
    public static void launchPageForResult(Activity context, From from, String url, String titleText, String config) {
        Intent intent = new Intent(context, WebActivity.class);

        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", titleText);
        intent.putExtra("ui_config", config);
        // The casts select the String overload of putExtra, so these keys exist with null values.
        intent.putExtra("share_title", (String) null);
        intent.putExtra("share_url", (String) null);
        intent.putExtra(K_SHARE_IMAGE_URL, (String) null);
        intent.putExtra(K_JS_ENABLE, true);
        intent.putExtra(K_AUTO_SKIN, false);
        intent.putExtra(K_STATIC_TITLE, true);

        // The result goes back to the calling activity under request code 300.
        context.startActivityForResult(intent, 300);
    }

    /**
     * 重新加载当前页面
     */
    private void reloadPage() {
        // With JavaScript enabled, the page reloads itself through window.location.reload.
        // Otherwise the WebView's own reload is used.
        if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
            webView.loadUrl("javascript:window.location.reload( true )");
        } else if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 获得url
     *
     * @return 页面地址
     */
    private String getUrlFromIntent() {
        String url = "";

        try {
            Intent intent = getIntent();

            url = intent.getStringExtra("url");

            // With no "url" extra, the URL is taken from the "url" query parameter of the Intent's
            // data URI, if there is one.
            if (TextUtils.isEmpty(url)) {
                Uri uri = intent.getData();

                if (null != uri) {
                    url = uri.getQueryParameter("url");
                }
                // A URL found this way marks the launch as HLINK only when no source is set.
                // onCreate reads the "from" extra before calling this, so an explicit source wins.
                if (!TextUtils.isEmpty(url) && null == from) {
                    from = From.HLINK;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            // Any failure yields an empty URL, and onCreate then loads nothing.
            url = "";
        }

        return url;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void initWebView() {
        webView = (FbWebView) findViewById(R.id.wv);
        // This activity receives the page callbacks of AdvancedWebView.Listener, namely
        // onPageStarted, onPageFinished, onPageError, onDownloadRequested and
        // onExternalPageRequest.
        webView.setListener(this, this);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Without network, or without a web view, the loading view shows error code -10 instead of
        // reloading.
        if (NetUtil.isNetOk() && webView != null) {
            reloadPage();
        } else {
            loadingView.handleErrorCode(-10);
        }
    }

    public final Handler getHandler() {
        // Created lazily, so onCreate, the page callbacks and NetworkListener's retries all share
        // one TimeoutHandler on the main looper.
        if (handler == null) {
            handler = new TimeoutHandler(this, Looper.getMainLooper());
        }
        return handler;
    }

    public final void goBack() {
        // Web history is walked first, and the title bar controller is marked as load-pending
        // before going back. With no history left, the page finishes.
        if (null != webView && (webView.canGoBack())) {
            if (titleBarController != null) {
                titleBarController.setLoadPending();
            }
            webView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * Both URLs are kept until a result for request 111 picks one of them as reloadUrl.
     */
    public final void setCallbackUrls(String successUrl, String failUrl) {
        this.successUrl = successUrl;
        this.failUrl = failUrl;
    }

    public final void finishPage() {
        switch (from) {
            case PUSH:
            case HLINK:
                // For push and hyperlink launches, skipWelcome is cleared and the application is
                // asked to start the main screen if it has not started.
                FbApplication.skipWelcome = false;
                FbApplication.startMainIfNotStarted();
                break;
            case WELCOME_PAGE:
                // A page opened from the welcome page always goes on to MainActivity when it
                // closes.
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                break;
        }
        finish();

    }

    public final TitleBarController getHelper() {
        // Created on first use. onCreate also assigns a fresh controller, replacing any controller
        // made before it.
        if (titleBarController == null) {
            titleBarController = new TitleBarController(this);
        }
        return titleBarController;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webView != null) {
            // The web view sees every result first, before this activity checks the request code.
            webView.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 111:
                // Result code 1 selects successUrl and any other code selects failUrl. For
                // example, resultCode 0 loads failUrl on the next onRestart.
                reloadUrl = resultCode == 1 ? successUrl : failUrl;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe returns true, setup stops here, and the view fields and source stay unset.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_web);
        try {
            // The source is read first so that getUrlFromIntent can mark a data-URI launch as
            // HLINK only when no source was given.
            from = (From) getIntent().getSerializableExtra("from");

            pageUrl = getUrlFromIntent();

            // The title goes to staticTitle when the flag is missing or true, and to dynamicTitle
            // otherwise.
            if (getIntent().getBooleanExtra(K_STATIC_TITLE, true)) {
                staticTitle = getIntent().getStringExtra("title");
            } else {
                dynamicTitle = getIntent().getStringExtra("title");
            }

            // The JS bridge stays off for any launch carrying a data URI, whatever K_JS_ENABLE
            // says.
            jsEnable = getIntent().getBooleanExtra(K_JS_ENABLE, true) && getIntent().getData() == null;

            autoSkin = getIntent().getBooleanExtra(K_AUTO_SKIN, false);

            shareTitle = getIntent().getStringExtra("share_title");
            shareUrl = getIntent().getStringExtra("share_url");
            shareImageUrl = getIntent().getStringExtra(K_SHARE_IMAGE_URL);

            uiConfig = getIntent().getStringExtra("ui_config");

        } catch (Exception e) {
            // A failure here leaves the later fields at their defaults. The source is then filled
            // in just below.
            LogUtils.logException(e);
        }
        if (from == null) {
            // NO_CARE is the fallback, so the switches on the source in finishPage and the page
            // callbacks get a value.
            from = From.NO_CARE;
        }

        initWebView();

        // The title text is compared in onPause and onResume to pick an event name to log.
        titleText = (TextView) findViewById(R.id.titleText);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);

        // The loading view shows at once. HideLoadingTask checks again after 300 ms and hides it
        // only if the page already reached OK.
        loadingView.showLoading();

        // 300ms后如果页面已加载完成，就隐藏加载界面
        getHandler().postDelayed(new HideLoadingTask(this), 300);
        titleBarController = new TitleBarController(this);

        if (webView != null) {
            FbWebView wv = webView;

            // Settings and the user agent are applied before the chrome client is set and before
            // any URL loads.
            new WebSettings2().applySettings(wv);

            JsBridge.setUserAgent(webView);
            if (jsEnable) {
                // Only with JS enabled does the page get a JsBridgeClient. onPause and onResume
                // send page events only when this client exists.
                jsBridgeClient = new JsBridgeClient(WebActivity.this, new JsBridge(this, webView));
                webView.setWebChromeClient(jsBridgeClient);
            }
            if (autoSkin) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                // The theme's carrier_2 colour becomes the layout background. Color.alpha(0)
                // evaluates to 0, a fully transparent colour, so the web view lets that background
                // show through.
                TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.carrier_2});
                int color = typedArray.getColor(0, 0);
                typedArray.recycle();

                relativeLayout.setBackgroundColor(color);
                webView.setBackgroundColor(Color.alpha(0));
            } else {
                webView.setBackgroundColor(Color.WHITE);
            }
        }


        // Nothing is loaded when no URL was found.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is off, so leaving the page goes through onKeyUp and goBack.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            webView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadRequested(final String url, String userAgent, String contentDisposition, String mimeType,
                                    long contentLength) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = "new_file";

            // The query string is dropped and the last path segment becomes the file name. For
            // example, "a/b.pdf?x=1" gives "b.pdf". A URL that starts with "?" keeps "new_file".
            String[] path = url.split("\\?");

            if (!TextUtils.isEmpty(path[0])) {
                fileName = path[0].substring(path[0].lastIndexOf('/') + 1, path[0].length());
            }

            // When handleDownload returns false, a failure toast is shown. When it returns true,
            // an in-progress toast is shown.
            if (!AdvancedWebView.handleDownload(this, url, fileName)) {
                ToastUtil.showToast("下载失败");
            } else {
                ToastUtil.showToast("下载中");
            }
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
        // External pages load in this same web view.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed on key-up and routed through goBack, so web history is walked
            // before the page finishes.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Cancels the pending timeout. This method is also reached from TimeoutHandler, with code
        // -1 and the current URL.
        getHandler().removeMessages(100);

        if (webView != null) {
            // The ERROR state lets NetworkListener retry the load when the network comes back.
            webView.setState(FbWebView.State.ERROR);
        }
        if (null != titleBarController) {
            switch (from) {
                case COMMENT_FRIEND:
                    titleBarController.showToast("更新失败");
                    break;
                default:
                    break;
            }

            // The title bar is updated with the failing URL, just as after a finished load.
            titleBarController.onPageLoaded(failingUrl);
        }
        if (loadingView != null) {
            // The retry view calls onRetry, which reloads only when the network is available.
            loadingView.showRetry();
        }
    }

    @Override
    public void onPageFinished(String url) {
        // Cancels the timeout armed in onPageStarted, so TimeoutHandler does not report an error
        // for a finished page.
        getHandler().removeMessages(100);

        // Set by onRestart when only the URL fragment changed. The page is reloaded once and the
        // flag is cleared.
        if (reloadOnFinish) {
            reloadPage();
            reloadOnFinish = false;
        }

        if (null != titleBarController) {
            titleBarController.onPageLoaded(url);
        }

        if (webView != null) {
            // The OK state lets HideLoadingTask hide the loading view and stops NetworkListener
            // from retrying.
            webView.setState(FbWebView.State.OK);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        switch (from) {
            case MATCH:
                if (!NetUtil.isNetOk()) {
                    ToastUtil.showToast(getString(R.string.msg_network_error));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Arms the 15 000 ms timeout. If progress is still below 100 then, TimeoutHandler stops
        // the load and reports an error. Each start posts another message, and removeMessages(100)
        // clears all of them at once.
        getHandler().sendEmptyMessageDelayed(100, 15 * 1000L);

        // TimeoutHandler reports this URL as the failing one.
        currentUrl = url;
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }

        super.onPause();

        // The network listener is registered only between onResume and onPause.
        NetworkChangeObserver.removeListener(networkListener);

        if (jsEnable && null != jsBridgeClient && webView != null) {
            // Tells the page it was hidden, through the "dalberenPageHide" event with a default
            // callback whose code is OK.
            JsBridgeClient.sendCallback(webView, "dalberenPageHide", new HtmlCallBack<>());
        }

        // Known help and info pages are recognised by their title text. Pause logs the same event
        // names as onResume, but with false instead of true.
        if (getString(R.string.hot_topics_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Conception_Help_Page", false, null);
        } else if (getString(R.string.hot_stock_change_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_Help_Page", false, null);
        } else if (getString(R.string.hot_stock_notices_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Announce_Help_Page", false, null);
        } else if (getString(R.string.personal_investment).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Dalberen_Class_Page", false, null);
        } else if (getString(R.string.about_creditTerms).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_Service_Protocol_Page", false, null);
        } else if (getString(R.string.update_version_log).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "UpdateLog_Page", false, null);
        } else if (getString(R.string.about_protocol).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_About_Disclaimer_Page", false, null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // reloadUrl is set only by a result for request 111.
        if (!TextUtils.isEmpty(reloadUrl)) {
            if (webView == null) {
                initWebView();
            }
            String nowUrl = webView.getUrl();
            String newUrl = reloadUrl;
            boolean isFragmentReload = false;
            // Only the part before '#' is compared. For example, current "p.html#a" and new
            // "p.html#b" share "p.html", and the new URL has a fragment, so this counts as a
            // fragment reload.
            if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(nowUrl)) {
                String[] newUrls = newUrl.split("#");
                String[] nowUrls = nowUrl.split("#");

                if (newUrls[0].equals(nowUrls[0]) && newUrls.length > 1) {
                    isFragmentReload = true;
                }
            }

            if (isFragmentReload) {
                webView.loadUrl(reloadUrl);
                // onPageFinished then reloads the page once more after this load.
                reloadOnFinish = true;

            } else {
                webView.loadUrl(reloadUrl);
            }
            // Cleared so that the URL loads only once per result.
            reloadUrl = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }

        // Paired with the removal in onPause, so reconnects retry the page only while it is in the
        // foreground.
        NetworkChangeObserver.addListener(networkListener);

        if (jsEnable && null != jsBridgeClient && webView != null) {
            // Tells the page it is visible again, through the "dalberenPageShow" event.
            JsBridgeClient.sendCallback(webView, "dalberenPageShow", new HtmlCallBack<>());
        }

        // Same title checks as onPause, with true for the visit starting.
        if (getString(R.string.hot_topics_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Conception_Help_Page", true, null);
        } else if (getString(R.string.hot_stock_change_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_Help_Page", true, null);
        } else if (getString(R.string.hot_stock_notices_button_title).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Recommended_Announce_Help_Page", true, null);
        } else if (getString(R.string.personal_investment).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Dalberen_Class_Page", true, null);
        } else if (getString(R.string.about_creditTerms).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_Service_Protocol_Page", true, null);
        } else if (getString(R.string.update_version_log).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "UpdateLog_Page", true, null);
        } else if (getString(R.string.about_protocol).equals(titleText.getText())) {
            LogUtil.recordUserTapEvent(this, "Mine_Setting_About_Disclaimer_Page", true, null);
        }
    }

    @Override
    protected void onStop() {
        // Drops the pending timeout message and any queued HideLoadingTask, so neither runs while
        // the activity is stopped.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
