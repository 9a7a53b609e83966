package com.baidu.fb.hot.fragment;

/**
 * A Runnable whose run method asks the special stock fragment to refresh if it needs to.
 */
final class HotSpecialStockRunnable implements Runnable {

    private HotSpecialStockFragment fragment;

    HotSpecialStockRunnable(HotSpecialStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshIfNeeded();
    }

}
