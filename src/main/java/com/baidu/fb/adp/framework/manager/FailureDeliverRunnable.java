/*
 * When run, hands a response to its listener through onMessage. TaskManager2.postResponse posts it
 * on the main-looper handler, so the listener runs on the main thread after the current
 * main-thread work.
 */
package com.baidu.fb.adp.framework.manager;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;

final class FailureDeliverRunnable implements Runnable {
    private ResponseMessage response;
    private MessageListener listener;

    FailureDeliverRunnable(MessageListener listener, ResponseMessage response) {
        this.listener = listener;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        listener.onMessage(response);
    }
}
