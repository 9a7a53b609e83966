/*
 * Handler that relays scroll positions to the scroll view's listeners on the thread of its looper,
 * which with this constructor is the looper of the thread that creates it.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动消息辅助类
 */
final class ScrollMessageHandler extends Handler {
    /**
     * 消息
     */
    static final int MESSAGE_X = 1;
    /**
     * 横向滚动视图
     */
    private HeaderHorizontalScrollView scrollView;

    /**
     * 构造函数
     *
     * @param scrollView 横向滚动视图
     */
    ScrollMessageHandler(HeaderHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_X:
                // Only the x position travels, in arg1, and y is always dispatched as 0; other
                // message codes are ignored, and the base handleMessage runs afterwards.
                int x = msg.arg1;
                scrollView.scrollListeners.dispatchScroll(x, 0);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
