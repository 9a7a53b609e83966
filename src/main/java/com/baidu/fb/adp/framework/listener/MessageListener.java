package com.baidu.fb.adp.framework.listener;

import com.baidu.fb.adp.framework.message.ResponseMessage;

/**
 * Receives responses. TaskManager2 always invokes it on the main thread.
 */
public interface MessageListener {
    void onMessage(ResponseMessage<?> responseMsg);
}
