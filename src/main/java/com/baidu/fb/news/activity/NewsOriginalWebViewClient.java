/*
 * Tracks page loads in the WebView of a NewsOriginalActivity by writing straight into its fields.
 * Each page start stores the URL and hides the close view (INVISIBLE, so it keeps its space) only
 * when the URL equals refreshUrl. Each page finish hands off to the activity's static stopLoading.
 */
package com.baidu.fb.news.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 原文内WebViewClient
 *
 */
final class NewsOriginalWebViewClient extends WebViewClient {
    private NewsOriginalActivity activity;

    NewsOriginalWebViewClient(NewsOriginalActivity originalActivity) {
        this.activity = originalActivity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 记录当前加载的url
        activity.url = url;
        // url为refreshUrl时隐藏按钮，否则显示
        if (activity.refreshUrl.equals(url)) {
            activity.closeView.setVisibility(View.INVISIBLE);
        } else {
            activity.closeView.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // 页面加载结束
        NewsOriginalActivity.stopLoading(activity);
    }
}
