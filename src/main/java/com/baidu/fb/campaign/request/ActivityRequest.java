/*
 * Describes the request asking whether a market has a new activity: command id 2004002, path
 * hasnewmarketactivity, and NewsRelatedLinks as task config. prepareUrl expands the path through
 * buildAltUrl and only logs an exception, leaving fullUrl as it was.
 */
package com.baidu.fb.campaign.request;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.NewsRelatedLinks;

/**
 * 查询对应市场是否有活动
 */
public final class ActivityRequest<T> extends BaseRequest<T> {

    public ActivityRequest() {
        super(2004002);

        this.taskConfig = new NewsRelatedLinks();
        this.baseUrl = "hasnewmarketactivity";
    }

    @Override
    public final void prepareUrl() {
        try {
            this.fullUrl = buildAltUrl(this.baseUrl);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
