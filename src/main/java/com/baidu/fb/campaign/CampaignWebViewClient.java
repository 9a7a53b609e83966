/*
 * Drives the campaign page's loading view from web view callbacks. Each page start shows loading,
 * and a listed error code marks the web view failed. At finish the activity is told, and the retry
 * view replaces loading if the page is in error.
 */
package com.baidu.fb.campaign;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.fb.webview.SafeWebView;

/**
 * Marks the page failed on the network error codes the activity lists, and tells the activity when
 * a page has loaded.
 */
final class CampaignWebViewClient extends WebViewClient {

    private CampaignActivity activity;

    CampaignWebViewClient(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Codes not in errorCodes are ignored, so the page is then treated as loaded normally.
        for (int code : activity.errorCodes) {
            if (code == errorCode) {
                activity.webView.markError(failingUrl);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.onPageLoaded();
        // The check runs after onPageLoaded because WebView still calls onPageFinished for a page
        // that failed.
        if (activity.webView.getState() == SafeWebView.STATE.ERROR) {
            activity.loadingView.showRetry();
        }
    }
}
