/*
 * When run, hands a response to its listener through onMessage. TaskManager2.deliverResponse posts
 * it on the main-looper handler only when it is called from another thread, so the listener still
 * runs on the main thread.
 */
package com.baidu.fb.adp.framework.manager;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;

final class ResultDeliverRunnable implements Runnable {
    private ResponseMessage response;
    private MessageListener listener;

    ResultDeliverRunnable(MessageListener listener, ResponseMessage response) {
        this.listener = listener;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        listener.onMessage(response);
    }
}
