/*
 * Performs one scheduled reconnect for ReconnectPolicy after a randomized delay, or reloads the
 * policy once the retries run out.
 */
package com.baidu.fb.push.msgcenter;

import android.os.SystemClock;
import android.util.Log;

/**
 * 定时任务执行重新连接
 */
final class PolicyRetryTask implements Runnable {

    private ReconnectPolicy policy;
    private PushClient callback;

    PolicyRetryTask(
            final ReconnectPolicy policy, final PushClient callback) {
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The counter restarts at 1 on each reload, so with maxRetries 6 the first five tasks
        // retry and the sixth reloads. The sleep factor runs from 0.8 to 1.2, so a 10000 ms delay
        // becomes 8000 to 12000 ms.
        if (policy.retryCounter.incrementAndGet() > policy.maxRetries) {
            Log.w("BaiduFbPush", "Retry finished!!!");
            policy.reload();
        } else {
            // 随机系数
            SystemClock.sleep((long) (policy.currentDelayMs * (0.8f
                    + (float) policy.random.nextInt(5) / 10)));
            callback.start();
        }
    }
}
