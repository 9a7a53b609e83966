/*
 * The two constructors build different requests. The no-argument one uses code 2001043,
 * mystock/addtrade and ModifyTradeTask. The one that takes a code uses that code with
 * mystock/getmyindex and MyIndexTask.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.ModifyTradeTask;
import com.baidu.fb.portfolio.task.MyIndexTask;

import dalberen.pb.MyIndexResponse;

/**
 * 新增体现添加/编辑交易记录请求
 */
public final class MyIndexRequest extends BaseRequest<MyIndexResponse> {
    public MyIndexRequest() {
        super(2001043);
        baseUrl = "mystock/addtrade";
        taskConfig = new ModifyTradeTask();
    }

    public MyIndexRequest(int requestCode) {
        super(requestCode);
        baseUrl = "mystock/getmyindex";
        taskConfig = new MyIndexTask();
    }
}
