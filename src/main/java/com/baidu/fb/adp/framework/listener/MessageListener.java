package com.baidu.fb.adp.framework.listener;

import com.baidu.fb.adp.framework.message.ResponseMessage;

/**
 * Receives responses. TaskManager2 always invokes it on the main thread, through onMessage; the
 * listeners implement it under one of the names below, and each default hands on to the next.
 */
public interface MessageListener {
    default void onMessage(ResponseMessage<?> responseMsg) {
        handleResult(responseMsg);
    }

    default void handleResult(ResponseMessage<?> responseMsg) {
        onResponse(responseMsg);
    }

    default void onResponse(ResponseMessage<?> responseMsg) {
    }
}
