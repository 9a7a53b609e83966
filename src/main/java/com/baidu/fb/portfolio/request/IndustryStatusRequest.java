/*
 * Industry-status request: passes 2001039 to BaseRequest, is executed by IndustryStatusTask and
 * targets stocks/industrystatus.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.IndustryStatusTask;

public final class IndustryStatusRequest<T> extends BaseRequest<T> {
    public IndustryStatusRequest() {
        super(2001039);
        taskConfig = new IndustryStatusTask();
        baseUrl = "stocks/industrystatus";
    }

}
