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
     * Runs the popup's execute step, which lets that work be posted to a Handler or View as a
     * plain Runnable.
     */
    @Override
    public final void run() {
        callback.execute();
    }
}
