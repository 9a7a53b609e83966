/*
 * Calendar-detail request to mystock/getinvestmentdetail, executed by InvestmentEventDetailTask
 * under 2001067. setQueryParams stores the date and sends unid, event_type and date as parameters.
 * getCacheKey then keys the cache by that date, so it should be called after setQueryParams.
 */
package com.baidu.fb.portfolio.request;

import android.text.TextUtils;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.InvestmentEventDetailTask;

/**
 * 日历详情请求
 */
public final class InvestmentDetailRequest<T> extends BaseRequest<T> {

    /**
     * date 作为key的时间
     */
    private String date;

    public InvestmentDetailRequest() {
        super(2001067);

        taskConfig = new InvestmentEventDetailTask();

        baseUrl = "mystock/getinvestmentdetail";
    }

    /**
     * 缓存数据带key的setter
     * @param unid unid 参数
     * @param eventType 日历类型
     * @param date 日期，同时作为缓存key
     */
    public final void setQueryParams(String unid, String eventType, String date) {
        this.date = date;
        putParam("unid", unid);
        putParam("event_type", eventType);
        putParam("date", date);
    }

    /**
     * With no date set (null or empty), the key falls back to the built URL; with date "X" the key
     * is "MYSTOCK_INVESTMENT_DETAIL_X".
     */
    public final String getCacheKey() {
        //如果时间为空  使用 url 缓存
        return TextUtils.isEmpty(date) ? getBuiltUrl() : "MYSTOCK_INVESTMENT_DETAIL_" + date;
    }
}
