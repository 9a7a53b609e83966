package com.baidu.fb.adp.framework.message;

/**
 * The response under the name some listeners give it; every response delivered is one.
 */
public abstract class ResponsedMessage<T> extends ResponseMessage<T> {
    public ResponsedMessage(int id) {
        super(id);
    }
}
