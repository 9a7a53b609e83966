package com.baidu.fb.adp.framework.message;

/**
 * Base of the requests that are sent (BaseRequest, HttpRequest). Its class name is the action
 * under which TaskManager2 finds the TaskManager that runs it.
 */
public abstract class RequestMessage<T> extends TaskRequest<T> {
    public RequestMessage(int type) {
        super(type);
    }

    public final void setClassName(String className) {
        setAction(className);
    }

    public final String getClassName() {
        return getAction();
    }
}
