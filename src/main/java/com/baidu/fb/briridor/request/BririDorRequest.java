package com.baidu.fb.briridor.request;

import com.baidu.fb.briridor.task.BririDorTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 图片与图表解读的请求。
 */
public final class BririDorRequest<T> extends BaseRequest<T> {

    public BririDorRequest() {
        // The message id 2009301 is paired with BririDorTask, which performs the actual call.
        super(2009301);
        this.taskConfig = new BririDorTask();

        // This is a relative path resolved by BaseRequest.
        this.baseUrl = "briridor/explain";
    }
}
