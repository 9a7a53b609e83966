/*
 * Sets up the remind call with its command number, RemindTask as the task that sends it, and its
 * path, plus a remind type that stays 0 until setType is called.
 */
package com.baidu.fb.remind.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.remind.task.RemindTask;

/**
 * 自选股提醒 的 请求
 */
public final class RemindRequest<T> extends BaseRequest<T> {
    private int type;

    public RemindRequest() {
        super(2001029);
        taskConfig = new RemindTask();
        baseUrl = "mystock/remindmystock";
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getRemindType() {
        return this.type;
    }
}
