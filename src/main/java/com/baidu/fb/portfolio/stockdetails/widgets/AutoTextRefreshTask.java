/*
 * Refits text later: when run, it passes its watcher's text view to AutoTextView.refitText, so a
 * refit queued before layout can still happen.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

/**
 * 文本框文本内容刷新任务
 */
final class AutoTextRefreshTask implements Runnable {
    /**
     * 创建此任务的观察器
     */
    private AutoTextWatcher watcher;

    /**
     * 构造函数
     *
     * @param watcher 创建此任务的观察器
     */
    AutoTextRefreshTask(AutoTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        AutoTextView.refitText(watcher.textView);
    }
}
