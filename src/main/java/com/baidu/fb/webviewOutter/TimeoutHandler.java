/*
 * Main-looper handler that enforces the page-load timeout: when message 100 arrives and progress
 * is still under 100, loading stops and the activity's error path runs.
 */
package com.baidu.fb.webviewOutter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimeoutHandler extends Handler {
    private WebActivityOutter outter;
    TimeoutHandler(WebActivityOutter outter, Looper looper) {
        super(looper);
        this.outter = outter;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100 && outter.webView != null && outter.webView.getProgress() < 100) {
            outter.webView.stopLoading();
            outter.onPageError(-1, "", null);
        }
    }
}
