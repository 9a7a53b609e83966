/*
 * Receives the what=1 message that BaseTab.onRetry posts 500 ms after a retry without network, and
 * turns it into the owner tab's retry state; other codes are ignored.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.os.Handler;
import android.os.Message;

/**
 * 重试handler
 */
final class RetryHandler extends Handler {

    private BaseTab owner;

    RetryHandler(BaseTab tab) {
        owner = tab;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 无网络时，500ms后显示重试状态
            case 1:
                owner.showLoading();
                break;
            default :
                break;
        }
        super.handleMessage(msg);
    }
}
