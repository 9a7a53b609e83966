/*
 * Request to the fundtrade/howbuyswitch endpoint, run by HowBuySwitchTask, which parses the reply
 * as HaomaiAccessResult; this class adds no parameters.
 */
package com.baidu.fb.haomai.request;

import android.content.Context;

import com.baidu.fb.haomai.task.HowBuySwitchTask;

/**
 *
 * 好买开关请求
 */
public final class HowBuySwitchRequest<T> extends HaomaiBaseRequest<T> {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public HowBuySwitchRequest(Context context) {
        super(2011100, context);
        taskConfig = new HowBuySwitchTask();
        baseUrl = "fundtrade/howbuyswitch";
    }
}
