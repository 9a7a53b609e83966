/*
 * Retries a task on the main thread when a typed error arrives, once by default, and then tells an
 * optional listener that the retries are used up; the error type and arguments are ignored.
 */
package com.baidu.fb.tradesdk.trade.error;

import android.os.Handler;
import android.os.Looper;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallback;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallbackType;

public final class RetryCallback extends ErrorCallback {

    public interface RetryListener {
        void onRetriesExhausted();
    }

    public RetryCallback(Runnable retryTask, RetryListener retryListener) {
        task = retryTask;
        maxRetries = 1;
        listener = retryListener;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onTypedError(ErrorCallbackType type, Object... args) {
        // With maxRetries at 1, the first call posts the task and sets retryCount to 1; the next
        // call fails 1 < 1 and reports exhaustion instead.
        if (retryCount < maxRetries) {
            handler.post(task);

            ++retryCount;
            if (listener != null) {
            }
        } else if (listener != null) {
            listener.onRetriesExhausted();
        }
    }

    private Runnable task;
    private RetryListener listener;
    private int retryCount = 0;
    private int maxRetries = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
}
