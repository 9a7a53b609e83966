package com.baidu.fb.net.response;

import com.baidu.fb.adp.framework.task.TaskResult;

/**
 * Response message with a typed payload; despite the name it extends ResponseMessage.
 */
public class ContentRequest<T> extends TaskResult<T> {
    public int type = 2;

    private T data;

    public ContentRequest(int p_cmd, T p_data) {
        super(p_cmd);
        data = p_data;
    }

    public ContentRequest(int p_cmd) {
        super(p_cmd);
    }

    public final void setData(T p_data) {
        data = p_data;
    }

    public final T getData() {
        return data;
    }

    @Override
    public final boolean hasError() {
        // Any non-zero error code counts as an error, negative values included.
        return getError() != 0;
    }
}
