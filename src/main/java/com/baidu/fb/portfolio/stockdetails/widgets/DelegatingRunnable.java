package com.baidu.fb.portfolio.stockdetails.widgets;

/**
 * 代理执行
 */
final class DelegatingRunnable implements Runnable {
    /**
     * 执行内容
     */
    private SharePopup.AnimatedPopupWindow callback;

    /**
     * 构造函数
     *
     * @param callback 回调弹出窗口
     */
    DelegatingRunnable(final SharePopup.AnimatedPopupWindow callback) {
        this.callback = callback;
    }

    /**
     * Closes the popup without its animation, which lets that be posted to a Handler or View as a
     * plain Runnable.
     */
    @Override
    public final void run() {
        callback.dismissWithoutAnimation();
    }
}
