/*
 * Handles the load-timeout message that WebActivity posts on the main looper. When message 100
 * arrives and the page is still below full progress, it stops the load and reports a page error.
 */
package com.baidu.fb.webview.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于处理webview加载超时的类
 */

final class TimeoutHandler extends Handler {
    /** 所属页面的引用 */
    private WebActivity activity;

    TimeoutHandler(WebActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // onPageStarted posts message 100 with a 15 s delay. onPageFinished and onPageError
            // remove it, so it fires only for loads still running.
            case 100:
                // A progress of 100 means the load is complete, so there is nothing to time out.
                if (activity.webView != null && activity.webView.getProgress() < 100) {
                    activity.webView.stopLoading();

                    // 超时处理
                    activity.onPageError(-1, "", activity.currentUrl);
                }
            default:
                break;
        }
    }
}
