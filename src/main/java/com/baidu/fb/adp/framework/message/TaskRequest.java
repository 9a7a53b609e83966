package com.baidu.fb.adp.framework.message;

/**
 * The request under the name some screens give it; every request sent is one.
 */
public abstract class TaskRequest<T> extends Request<T> {
    public TaskRequest(int type) {
        super(type);
    }
}
