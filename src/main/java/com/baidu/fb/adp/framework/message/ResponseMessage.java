/*
 * Base response carrying a status code, error text, a fixed id and a reference to the request it
 * answers. The managers attach that request before delivery so TaskManager2 can find the listener.
 * Code 0 means success under the base rule. Every accessor with another name reads or writes one
 * of these four fields.
 */
package com.baidu.fb.adp.framework.message;

public abstract class ResponseMessage<T> {
    /**
     * Starting at 0 means a new response counts as a success until a code is set.
     */
    private int code = 0;
    private String errorMsg = null;
    /**
     * TaskManager sets this before delivery; TaskManager2 drops a response whose request is null.
     */
    private Request2<?> message = null;
    /**
     * Fixed at construction. It is independent of the request's type unless a subclass passes that
     * type in.
     */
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

    /**
     * A response is in error when its code is not 0; the subclasses that know better override it.
     */
    public boolean hasError() {
        return code != 0;
    }

    /**
     * False when the task could not reach the network: the tasks answer with code -10 then.
     */
    public final boolean hasResponse() {
        // Independent of hasError overrides. Under the base rule code -10 gives hasError true and
        // hasResponse false, while any other non-zero code makes both true.
        return code != -10;
    }

    /**
     * isValid, isError, isFailed and isSuccess all call hasError, so a subclass override changes
     * all of them.
     */
    public final boolean isValid() {
        return !hasError();
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setMessage(Request2<?> message) {
        this.message = message;
    }

    // The callers reach the same fields under these names too.

    public final boolean isError() {
        return hasError();
    }

    public final boolean isFailed() {
        return hasError();
    }

    public final boolean isSuccess() {
        return !hasError();
    }

    /**
     * These getters all read code, and the setters below write it. For example, setStatus(200)
     * makes hasError true under the base rule.
     */
    public final int getErrorCode() {
        return code;
    }

    public final int getError() {
        return code;
    }

    public final int getErrorNo() {
        return code;
    }

    public final int getResultCode() {
        return code;
    }

    public final int getStatusCode() {
        return code;
    }

    public final int getStatus() {
        return code;
    }

    public final void setStatus(int code) {
        this.code = code;
    }

    public final void setErrorCode(int code) {
        this.code = code;
    }

    public final void setErrorNo(int code) {
        this.code = code;
    }

    public final void setError(int code) {
        this.code = code;
    }

    public final String getErrorMessage() {
        return errorMsg;
    }

    public final String getErrorString() {
        return errorMsg;
    }

    public final void setErrorMessage(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setErrorString(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * These getters read the same request field as getMessage, and the setters below replace it
     * just as setMessage does.
     */
    public final Request2<?> getRequest() {
        return message;
    }

    public final Request2<?> getRequestMessage() {
        return message;
    }

    public final Request2<?> getOriginalMessage() {
        return message;
    }

    public final Request2<?> getOrigin() {
        return message;
    }

    public final Request2<?> getTask() {
        return message;
    }

    /**
     * Returns the request, whereas Request2.getCommand returns an int.
     */
    public final Request2<?> getCommand() {
        return message;
    }

    public final void setRequest(Request2<?> message) {
        this.message = message;
    }

    public final void setRequestMessage(Request2<?> message) {
        this.message = message;
    }

    public final void setOriginalRequest(Request2<?> message) {
        this.message = message;
    }

    public final void setOriginalMessage(Request2<?> message) {
        this.message = message;
    }

    public final void setOrigRequest(Request2<?> message) {
        this.message = message;
    }

    /**
     * These getters all return id.
     */
    public final int getCmd() {
        return id;
    }

    public final int getMessageId() {
        return id;
    }

    public final int getMsgId() {
        return id;
    }

    public final int getCommandId() {
        return id;
    }

    public final int getMsgType() {
        return id;
    }

    public final int getWhat() {
        return id;
    }
}
