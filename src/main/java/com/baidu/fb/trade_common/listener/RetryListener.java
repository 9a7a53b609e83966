package com.baidu.fb.trade_common.listener;

/**
 * Told when the user retries a failed load or gives it up.
 */
public interface RetryListener {
    void onRetry();

    void onCancel();
}
