package com.baidu.fb.adp.framework.task;

import com.baidu.fb.adp.framework.message.TaskResponse;

/**
 * The response under the name some listeners give it; every response delivered is one.
 */
public abstract class TaskResult<T> extends TaskResponse<T> {
    public TaskResult(int id) {
        super(id);
    }
}
