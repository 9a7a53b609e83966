package com.baidu.fb.adp.framework.message;

/**
 * The response under the name some listeners give it; every response delivered is one.
 */
public abstract class TaskResponse<T> extends ResponseBase<T> {
    public TaskResponse(int id) {
        super(id);
    }
}
