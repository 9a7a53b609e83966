/*
 * Holds the result of a task: a typed data payload plus the reply's headers, cookies and charset
 * when these are set. Any nonzero error code from the task result counts as an error.
 */
package com.baidu.fb.net.response;

import com.baidu.fb.adp.framework.task.TaskResult;

import java.util.Map;

public class ContentRequest<T> extends TaskResult<T> {
    /**
     * Public and mutable, initialised to 2.
     */
    public int type = 2;

    private T data;
    /**
     * The http headers and charset of the reply this content came from, when a task keeps them.
     */
    private Map<String, String> headers;
    private Map<String, String> cookies;
    private String charset;

    public ContentRequest(int p_cmd, T p_data) {
        super(p_cmd);
        data = p_data;
    }

    /**
     * Leaves data null until setData is called.
     */
    public ContentRequest(int p_cmd) {
        super(p_cmd);
    }

    public final void setData(T p_data) {
        data = p_data;
    }

    public final T getData() {
        return data;
    }

    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final void setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
    }

    public final Map<String, String> getCookies() {
        return cookies;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }

    public final String getCharset() {
        return charset;
    }

    @Override
    public final boolean hasError() {
        // Negative codes count as errors too, not just positive ones.
        return getError() != 0;
    }
}
