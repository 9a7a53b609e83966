/*
 * Drives the web page's title bar: it wires the title, close, back, refresh and share views of a
 * WebActivity and decides which ones show from a '|'-separated command string. The constructor
 * stores the activity's extras as pageData and applies their command. Later, the page can stage
 * share and title-bar data with setShareData and setTitleBarData, which land in pendingData. Each
 * onPageLoaded resolves pendingData, applies its command, caches it on the FbWebView under the URL
 * and clears it. The click listeners read the package-visible fields directly.
 */
package com.baidu.fb.webview.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.RotateProgressBar;
import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.data.TitleBarHtmlData;
import com.baidu.fb.webview.widget.FbWebView;
import com.baidu.fb.widget.ToastTextView;
import com.nineoldandroids.view.ViewHelper;

public final class TitleBarController {

    WebActivity activity;
    private WebPageData pageData;
    private WebPageData pendingData;

    /**
     * setLoadPending sets this flag and onPageLoaded clears it. While it is true, the next load
     * takes its title from the web view and its data from the URL cache.
     */
    private boolean loadPending = false;

    FbWebView webView;

    private String customTitle;
    private String defaultTitle;

    TextView titleView;
    private View closeImageView;
    private TextView closeTextView;
    View refreshView;
    RotateProgressBar refreshProgress;
    private View shareView;
    private ToastTextView subTitleView;


    public TitleBarController(final WebActivity activity) {
        this.activity = activity;
        this.webView = activity.webView;
        titleView = (TextView)activity.findViewById(R.id.titleText);
        closeImageView = activity.findViewById(R.id.closeImageView);
        closeTextView = (TextView)activity.findViewById(R.id.closeTextView);
        refreshView = activity.findViewById(R.id.refreshView);
        refreshProgress = (RotateProgressBar)activity.findViewById(R.id.refresh_progress);
        shareView = activity.findViewById(R.id.share);
        activity.findViewById(R.id.titleTip);
        subTitleView = (ToastTextView)activity.findViewById(R.id.subTitle);


        //默认带一个返回键
        closeImageView.setOnClickListener(new ActivityCloseListener(activity));

        //夜间模式
        if (CommonEnv.getNightMode()) {
            // Night mode dims the refresh spinner and the share button to 60% opacity; the other
            // views keep full alpha.
            if (refreshProgress != null) {
                ViewHelper.setAlpha(refreshProgress, 0.6f);
            }

            if (shareView != null) {
                ViewHelper.setAlpha(shareView, 0.6f);
            }
        }

        //接受page传递下来的数据
        customTitle = activity.staticTitle;
        defaultTitle = activity.dynamicTitle;

        // pageData holds the extras the activity was started with. It is the fallback whenever a
        // load has no pending or cached data.
        pageData = new WebPageData();
        pageData.shareData = new ShareHtmlData();
        pageData.shareData.url = activity.shareUrl;
        pageData.shareData.title = activity.shareTitle;
        pageData.shareData.imgUrl = activity.shareImageUrl;

        TitleBarHtmlData titleBarHtmlData = new TitleBarHtmlData();
        titleBarHtmlData.command = activity.uiConfig;
        pageData.titleBarData = titleBarHtmlData;

        //解析uiConfig展示页面对应的功能
        String uiConfigStr = activity.uiConfig;
        // An empty config leaves every button in its layout state, and the close image keeps the
        // ActivityCloseListener set above.
        if (!TextUtils.isEmpty(uiConfigStr)) {
            String[] uiConfig = uiConfigStr.split("\\|");

            applyActions(uiConfig);
        }

        //初始化标题
        updateTitle(null);

    }

    /**
     * Each token in uiConfig turns on one feature; tokens other than "ba", "cr", "hr" and "st" are
     * ignored. The close image, close text and refresh views are hidden first, so a new config
     * fully replaces the previous one for them. The share view is not hidden here, so once shown
     * it stays. Example: "ba|st" shows the close image and share; refresh stays gone.
     */
    private void applyActions(String[] uiConfig) {

        if (uiConfig == null || activity == null) {
            return;
        }


        //先隐藏各个功能按钮
        if (closeImageView != null) {
            closeImageView.setVisibility(View.GONE);
        }

        if (closeTextView != null) {
            closeTextView.setVisibility(View.GONE);
        }

        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }


        for (String action : uiConfig) {
            if (TextUtils.equals(action, "ba")) {
                //具备返回操作按钮
                if (closeImageView != null && closeTextView != null) {
                    closeImageView.setVisibility(View.VISIBLE);
                    closeImageView.setOnClickListener(new CloseButtonListener(this));

                    // The back text reflects the web view's history at the moment the config is
                    // applied and appears only when it can go back.
                    closeTextView.setVisibility(webView != null && webView.canGoBack() ? View.VISIBLE : View.GONE);
                    closeTextView.setOnClickListener(new BackButtonListener(this));
                }
            } else if (TextUtils.equals(action, "cr")) {
                //具备刷新页面操作

                if (refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.setOnClickListener(new RefreshListener(this));
                }

            } else if (TextUtils.equals(action, "hr")) {
                //具备页面脚本刷新操作

                if (refreshView != null) {
                    // "cr" and "hr" share the refresh view, so when both appear the later token's
                    // listener wins.
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.setOnClickListener(new ReloadScriptListener(this));
                }

            } else if (TextUtils.equals(action, "st")) {
                //具备分享操作

                if (shareView != null) {
                    shareView.setVisibility(View.VISIBLE);
                    shareView.setOnClickListener(new ShareClickListener(this));
                }

            }
        }
    }

    /**
     * Creates the pending data on first use. It starts as a copy of pageData's share and title-bar
     * data, so setters called before a load leave pageData as the activity's extras gave it.
     */
    final WebPageData getPendingData() {
        if (pendingData == null) {
            pendingData = new WebPageData();
            if (pageData != null) {
                pendingData.shareData = pageData.shareData;
                pendingData.titleBarData = pageData.titleBarData;
            }
        }

        return pendingData;
    }

    //下次网页加载完成后更新title
    public final void setLoadPending() {
        loadPending = true;
    }

    public final void setShareData(ShareHtmlData shareData) {
        getPendingData().shareData = shareData;
    }

    public final void setTitleBarData(TitleBarHtmlData titleBarData) {
        getPendingData().titleBarData = titleBarData;
    }

    /**
     * Resolves which data belongs to url and applies it. Without setLoadPending, data staged by
     * the setters since the last load is used. With it, that data is replaced by the cache entry
     * for url, and a miss falls back to pageData.
     */
    public final void onPageLoaded(String url) {
        if (loadPending) {
            //更新标题栏
            updateTitle(webView.getTitle());

            // A cache miss sets pendingData to null here, so the pageData fallback below applies.
            pendingData = webView.getCachedPage(url);

            loadPending = false;
        }

        if (pendingData == null) {
            pendingData = pageData;
        }

        if (pendingData != null) {
            applyTitleBarData(pendingData.titleBarData);
            // The entry is stored even when it is just pageData, so a later pending load of the
            // same URL finds it.
            webView.cachePage(url, pendingData);
            // Clearing it makes the next getPendingData start again from pageData.
            pendingData = null;
        }

        //刷新完成
        finishRefresh();
    }

    /**
     * Restores the refresh icon only when the spinner is visible. An ordinary load therefore does
     * not bring back a refresh view that the config hid.
     */
    public final void finishRefresh() {
        //刷新webview结束
        if (refreshProgress != null
                && refreshView != null
                && refreshProgress.getVisibility() == View.VISIBLE) {
            refreshProgress.setVisibility(View.INVISIBLE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same '|'-separated command format as the activity's uiConfig; a null or empty
     * command changes nothing.
     */
    public final void applyTitleBarData(TitleBarHtmlData titleBarHtmlData) {

        //变更画面上按钮状态
        if (titleBarHtmlData != null && !TextUtils.isEmpty(titleBarHtmlData.command)) {
            String[] uiConfig = titleBarHtmlData.command.split("\\|");
            applyActions(uiConfig);
        }
    }

    /**
     * 更新标题
     */
    public final void updateTitle(final String defaultTitle) {
        //更新标题
        if (titleView != null) {
            // Within this method, a non-empty custom title wins over the page title.
            if (!TextUtils.isEmpty(customTitle)) {
                titleView.setText(customTitle);
            } else {
                // 忽略链接和错误页的标题
                if (!TextUtils.isEmpty(defaultTitle) && !defaultTitle.startsWith("http") && !TextUtils
                        .equals(defaultTitle, "找不到网页")) {
                    // Page titles that start with "http" or equal the error-page text are skipped,
                    // which leaves the current text unchanged.
                    titleView.setText(defaultTitle);
                }
            }

            // 如果都为空，则用传进来的title
            if (!TextUtils.isEmpty(this.defaultTitle) && TextUtils.isEmpty(this.titleView.getText())) {
                this.titleView.setText(this.defaultTitle);
            }
        }
    }

    public final void showToast(final String text) {
        if (subTitleView != null) {
            // The sub-title view shows the text for 1000 ms.
            subTitleView.showToastFor(text, 1000L);
        }
    }

    /**
     * The new value takes effect on the next updateTitle call, not immediately.
     */
    public final void setCustomTitle(final String customTitle){
        this.customTitle = customTitle;
    }
}
