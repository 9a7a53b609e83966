package com.baidu.fb.comment.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the load timeout when the page has loaded; a connection error listed in the activity's
 * error codes shows the retry view instead.
 */
final class FriendWebViewClient extends WebViewClient {

    private final CommentFriendActivity activity;

    FriendWebViewClient(CommentFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.stopTimeout();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        for (int code : activity.errorCodes) {
            if (code == errorCode) {
                activity.stopTimeout();
                activity.loadingView.showRetry();
                return;
            }
        }
    }
}
