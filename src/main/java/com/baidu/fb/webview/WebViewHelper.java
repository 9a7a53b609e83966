/*
 * Sets up a page's title-bar views. applyUiConfig first hides the back, close and refresh
 * controls, then walks the config tokens and shows and wires each one listed. A share tap reads
 * the share info last given through setShareInfo, falling back to the web view's url and the title
 * view's text.
 */
package com.baidu.fb.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.common.widget.RotateProgressBar;
import com.baidu.fb.webview.widget.ShareHelper;

/**
 * Title bar of the pages in a RecordBackWebView: applies a page's ui config ("ba" back and close,
 * "cr" refresh, "st" share) and keeps the page's share info.
 */
public final class WebViewHelper {

    private final Activity activity;
    private final RecordBackWebView webView;
    /**
     * Set by setShareInfo; when empty, a share tap uses the web view's current url and the shown
     * title instead.
     */
    private String shareUrl;
    private String shareTitle;

    public WebViewHelper(Activity activity, RecordBackWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setShareInfo(String shareUrl, String shareTitle) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
    }

    /**
     * Hides the back, close and refresh buttons, then shows those the config lists. With
     * skipRefresh (the first setup, before any page has loaded) the refresh button stays hidden.
     */
    public void applyUiConfig(String[] config, final WebBridge.WebViewCallback callback, final RecordBackWebView view,
            final TextView titleView, View closeView, TextView closeText, final View refreshView,
            final RotateProgressBar refreshProgress, View shareView, boolean skipRefresh) {
        // A null config changes nothing, not even the reset below.
        if (config == null) {
            return;
        }
        // The share view is not reset here; only back, close and refresh start from hidden.
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
        if (closeText != null) {
            closeText.setVisibility(View.GONE);
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }
        if (refreshProgress != null) {
            refreshProgress.setVisibility(View.GONE);
        }
        // Tokens match exactly and case-sensitively, and unknown ones are ignored; e.g. ["ba",
        // "st"] shows back, close and share and leaves refresh hidden.
        for (String action : config) {
            if ("ba".equals(action)) {
                // Under "ba", closeView calls onBack while closeText calls onClose.
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onBack();
                        }
                    });
                }
                if (closeText != null) {
                    // Shown only when the web view has history to go back into, checked when the
                    // config is applied, not when that history changes later.
                    closeText.setVisibility(view != null && view.canGoBack() ? View.VISIBLE : View.GONE);
                    closeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onClose();
                        }
                    });
                }
            } else if ("cr".equals(action)) {
                // With skipRefresh no listener is set either, so refresh stays hidden until a
                // later config without it.
                if (refreshView != null && !skipRefresh) {
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (refreshProgress != null) {
                                // INVISIBLE keeps the button's space in the layout while the
                                // progress shows.
                                refreshView.setVisibility(View.INVISIBLE);
                                refreshProgress.setVisibility(View.VISIBLE);
                            }
                            if (view != null) {
                                // Reloads the view passed in, not the helper's own webView field
                                // that sharing reads.
                                view.reload();
                            }
                        }
                    });
                }
            } else if ("st".equals(action)) {
                if (shareView != null) {
                    shareView.setVisibility(View.VISIBLE);
                    shareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at tap time, so share info set after this config still applies;
                            // with no share url set, the web view's current url is shared.
                            String url = TextUtils.isEmpty(shareUrl) && webView != null ? webView.getUrl() : shareUrl;
                            String title = TextUtils.isEmpty(shareTitle) && titleView != null
                                    ? titleView.getText().toString() : shareTitle;
                            ShareHelper.shareWithImage(activity, url, title, null);
                        }
                    });
                }
            }
        }
    }
}
