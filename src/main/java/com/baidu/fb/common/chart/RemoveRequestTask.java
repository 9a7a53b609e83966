/*
 * A Runnable that PendingRequests posts with a delay; it deletes one key from the owner's pending
 * list while holding the same lock that isPending uses.
 */
package com.baidu.fb.common.chart;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 从请求队列删除一个请求
 */
final class RemoveRequestTask implements Runnable {
    private PendingRequests owner;
    private String key;
    /**
     * 构造函数
     *
     * @param task 队列任务管理者
     * @param key 需要删除的KEY
     */
    RemoveRequestTask(PendingRequests task, String key) {
        this.owner = task;
        this.key = key;
    }

    /**
     * 删除指定的一个请求索引
     */
    @Override
    public final void run() {
        synchronized (owner.pendingRequests) {
            try {
                for (String pending : owner.pendingRequests) {
                    if (pending.equals(key)) {
                        // Removes the first matching entry and breaks at once; continuing a
                        // for-each loop after a remove would throw
                        // ConcurrentModificationException.
                        owner.pendingRequests.remove(pending);
                        break;
                    }
                }
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
        }
    }
}
