/*
 * Delayed task that hides the activity's loading view, but only once the web view reports the OK
 * state; otherwise the overlay stays shown.
 */
package com.baidu.fb.webviewOutter;

import android.view.View;

import com.baidu.fb.webview.widget.FbWebView;

final class HideLoadingTask implements Runnable {
    private WebActivityOutter outter;

    HideLoadingTask(WebActivityOutter outter) {
        this.outter = outter;
    }

    @Override
    public final void run() {
        if (outter.loadingView != null && outter.webView.getState() == FbWebView.State.OK) {
            outter.loadingView.setVisibility(View.GONE);
        }
    }
}
