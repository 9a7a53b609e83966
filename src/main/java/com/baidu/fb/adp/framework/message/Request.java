package com.baidu.fb.adp.framework.message;

/**
 * The request as the TaskConfig form executeRequest receives it; every request sent is one.
 */
public abstract class Request<T> extends Request2<T> {
    public Request(int type) {
        super(type);
    }
}
