/*
 * Sets up the new-message check with its command number, HaveNewMsgTask as the task that sends it,
 * and its relative path.
 */
package com.baidu.fb.remind.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.remind.task.HaveNewMsgTask;

/**
 * 查询是否有新消息 的 请求
 */
public final class HaveNewMsgRequest<T> extends BaseRequest<T> {

    public HaveNewMsgRequest() {
        super(2001033);
        taskConfig = new HaveNewMsgTask();
        baseUrl = "mystock/havenewmsg";
    }
}
