package com.baidu.fb.hot.fragment;

/**
 * A Runnable whose run method asks the message stock fragment to refresh if it needs to.
 */
final class HotMessageStockRunnable implements Runnable {

    private HotMessageStockFragment fragment;

    HotMessageStockRunnable(HotMessageStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshIfNeeded();
    }

}
