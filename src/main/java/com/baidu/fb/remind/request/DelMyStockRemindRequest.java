/*
 * Sets up the delete-remind-message call with its command number, DelMyStockRemindTask as the task
 * that sends it, and its relative path.
 */
package com.baidu.fb.remind.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.remind.task.DelMyStockRemindTask;

/**
 * 删除自选股提醒 的 请求
 */
public final class DelMyStockRemindRequest<T> extends BaseRequest<T> {
    public DelMyStockRemindRequest() {
        super(2001034);
        taskConfig = new DelMyStockRemindTask();
        baseUrl = "mystock/delmystockremindmsg";
    }
}
