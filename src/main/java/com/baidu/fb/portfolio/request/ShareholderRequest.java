/*
 * Top-shareholder request: passes 2001011 to BaseRequest, is executed by ShareholderTask and
 * targets stocks/shareholder.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.ShareholderTask;

/**
 * <p>十大股东</p>
 */
public final class ShareholderRequest<T> extends BaseRequest<T> {
    public ShareholderRequest() {
        super(2001011);
        taskConfig = new ShareholderTask();
        baseUrl = "stocks/shareholder";
    }
}
