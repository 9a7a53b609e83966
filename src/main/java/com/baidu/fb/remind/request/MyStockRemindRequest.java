/*
 * Sets up the remind-message list call with its command number, MyStockRemindListTask as the task
 * that sends it, and its relative path, and carries a remind type.
 */
package com.baidu.fb.remind.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.remind.task.MyStockRemindListTask;

/**
 * 用户自选股提醒消息列表 的 请求
 */
public final class MyStockRemindRequest<T> extends BaseRequest<T> {
    /**
     * Stays 0 until setType is called.
     */
    private int type;

    public MyStockRemindRequest() {
        super(2001032);
        taskConfig = new MyStockRemindListTask();
        baseUrl = "mystock/getmystockremindmsg";
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getRemindType() {
        return this.type;
    }
}
