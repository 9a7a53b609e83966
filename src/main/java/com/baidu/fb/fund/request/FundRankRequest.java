/*
 * Requests the fund ranking through FundRankTask under command 2001715. It carries a tag that the
 * task copies onto the response key.
 */
package com.baidu.fb.fund.request;

import com.baidu.fb.fund.task.FundRankTask;
import com.baidu.fb.net.response.TaggedRequest;

/**
 *
 * 基金排行界面的Request
 */
public final class FundRankRequest<T> extends TaggedRequest<T> {

    /**
     * Defaults to 2.
     */
    public int rankType = 2;
    /**
     * Stays 0 until setRefreshFlag is called, and nothing here resets it.
     */
    private int refreshFlag;

    /**
     * 构造函数.
     * @param tag 标记
     */
    public FundRankRequest(String tag) {
        super(2001715);
        taskConfig = new FundRankTask();
        baseUrl = "stocks/fundrank";
        setTag(tag);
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
