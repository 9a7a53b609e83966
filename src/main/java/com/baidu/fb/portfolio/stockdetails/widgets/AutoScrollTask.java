package com.baidu.fb.portfolio.stockdetails.widgets;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.TimerTask;

/**
 * 自动滚动任务
 */
final class AutoScrollTask extends TimerTask {
    /**
     * 横向滚动视图
     */
    private HeaderHorizontalScrollView scrollView;

    /**
     * 构造函数
     *
     * @param scrollView 横向滚动视图
     */
    AutoScrollTask(final HeaderHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Set while the scroll-back runs so the view can route scroll updates through its handler;
        // it is reset even when sleeping is interrupted, because the catch falls through.
        scrollView.useHandler = true;
        try {
            // 逐步滚回起始位置
            for (int x = 440; x >= 0; x -= 44) {
                final int to = x;
                // The view moves on its own thread: moved from this timer's, its invalidation schedules the window's
                // traversal unchecked, racing the main thread's, and a lost sync barrier stops the main thread's messages.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(to, 0);
                    }
                });
                Thread.sleep(20L);
            }
            Thread.sleep(500L);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        scrollView.useHandler = false;
    }
}
