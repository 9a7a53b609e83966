package com.baidu.fb.adp.framework.message;

/**
 * Result of a request. id is fixed at construction, code starts at 0 and errorMsg starts as null.
 */
public abstract class ResponseMessage<T> {
    private int code = 0;
    private String errorMsg = null;
    private Request2<?> message = null;
    private final int id;

    public ResponseMessage(int id) {
        this.id = id;
    }

    public final int getCode() {
        return code;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final Request2<?> getMessage() {
        return message;
    }

    public final int getId() {
        return id;
    }

    public abstract boolean isValid();

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * TaskManager sets this before delivery. TaskManager2 needs it to reach the request's tag and
     * therefore the listener.
     */
    public final void setMessage(Request2<?> message) {
        this.message = message;
    }
}
