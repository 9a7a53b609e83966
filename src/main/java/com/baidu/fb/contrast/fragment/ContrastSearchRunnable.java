/*
 * Delayed task posted by ContrastSearchItemClickListener. When it runs, it reloads the comparison
 * list through the listener's fragment.
 */
package com.baidu.fb.contrast.fragment;

/**
 * 执行进入对比搜索的任务.
 *
 */
final class ContrastSearchRunnable implements Runnable {
    private ContrastSearchItemClickListener listener;

    ContrastSearchRunnable(ContrastSearchItemClickListener lis) {
        listener = lis;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        listener.fragment.loadContrastList();
    }
}
