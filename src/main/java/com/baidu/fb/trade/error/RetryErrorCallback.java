/*
 * Error callback that re-runs an action once on the main thread after a re-login succeeds, and
 * ignores every other kind of update and completion. handleError tags it BAIDU_ACCOUNT_EXPIRE for
 * code 21002 and parks it, and notifyCallbacksWithArgs with that type later calls onTokenUpdated.
 */
package com.baidu.fb.trade.error;

import android.os.Handler;
import android.os.Looper;

public final class RetryErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private Runnable retryAction;

    private int retryCount = 0;

    private int maxRetries = 1;

    private Handler handler = new Handler(Looper.getMainLooper());

    private RetryErrorCallback(Runnable retryAction) {
        super();
        this.retryAction = retryAction;
        this.maxRetries = 1;
    }

    /**
     * The byte argument is never read; this is the only public way to build the callback.
     */
    public RetryErrorCallback(Runnable retryAction, byte ignored) {
        this(retryAction);
    }

    @Override public void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... args) {
        // retryCount caps the posts at maxRetries, which is 1, so a second matching update does
        // nothing.
        if (retryCount < maxRetries && type == TradeErrorProcessor.ErrorCallbackType.BAIDU_ACCOUNT_EXPIRE) {
            // Posting to the main looper runs the action on the UI thread, whichever thread
            // reports the update.
            handler.post(retryAction);

            retryCount++;
        }
    }

    @Override public void onFinished() {

    }
}
