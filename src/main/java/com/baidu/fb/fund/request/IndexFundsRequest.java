/*
 * Requests the index-fund list under command 2001735 and runs it through IndexFundsTask. It sends
 * no parameters of its own.
 */
package com.baidu.fb.fund.request;

import com.baidu.fb.fund.task.IndexFundsTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 *
 * 指数型基金界面的Request
 */
public final class IndexFundsRequest<T> extends BaseRequest<T> {

    /**
     * Starts at 0 and can only be raised to 1.
     */
    private int refreshFlag;

    /**
     * 构造函数.
     */
    public IndexFundsRequest() {
        super(2001735);
        taskConfig = new IndexFundsTask();
        baseUrl = "stocks/indexfunds";
    }

    /**
     * 设置下拉刷新标记为1.
     */
    public final void setRefreshFlag() {
        refreshFlag = 1;
    }

    /**
     * 下拉刷新标记.
     * @return int
     */
    public final int getRefreshFlag() {
        return refreshFlag;
    }

}
