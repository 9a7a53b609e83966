package com.baidu.fb.adp.framework.message;

/**
 * The response under the name some listeners give it; every response delivered is one.
 */
public abstract class ResponseBase<T> extends ResponsedMessage<T> {
    public ResponseBase(int id) {
        super(id);
    }
}
