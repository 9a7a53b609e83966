package com.baidu.fb.push;

import com.baidu.fb.adp.framework.task.BaseTask;

/**
 * 不处理任何任务的回调
 */
public final class NoOpPushCallback extends com.baidu.fb.common.RegisteredBase {

    /**
     * Tasks are dropped without running.
     */
    @Override
    public final void submitTask(BaseTask<?> task) {
        // do nothing
    }
}
