package com.baidu.fb.push;

import com.baidu.fb.adp.framework.message.ResponseMessage;

/**
 * 不处理任何任务的回调
 */
public final class NoOpPushCallback extends com.baidu.fb.common.RegisteredBase {

    /**
     * Responses to the submitted tasks are ignored.
     */
    @Override
    public final void onMessage(ResponseMessage<?> response) {
        // do nothing
    }
}
