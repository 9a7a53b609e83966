/*
 * Describes the new stocks list request on stocks/newstocks with NewStocksTask, using a command id
 * chosen by the caller. stock_type is added only when it is non-empty. The mode starts at 2, and
 * setMode can only switch it to 1, never back.
 */
package com.baidu.fb.market.more.rank;

import android.text.TextUtils;

import com.baidu.fb.market.more.task.NewStocksTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 行情中心-新股列表 页面请求定义
 */
public final class NewStocksRequest<T> extends BaseRequest<T> {

    private int mode = 2;
    /**
     * 实例化新股列表
     *
     * @param requestId 请求ID
     * @param stockType 新股类型
     */
    public NewStocksRequest(int requestId, String stockType) {
        super(requestId);

        this.taskConfig = new NewStocksTask();
        this.baseUrl = "stocks/newstocks";
        if (!TextUtils.isEmpty(stockType)) {
            this.putParam("stock_type", stockType);
        }
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode() {
        mode = 1;
    }
}
