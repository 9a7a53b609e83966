/*
 * Defines the request with code 2001010 for stocks/companyprofiles, processed by the
 * CompanyProfilesTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.CompanyProfilesTask;

/**
 * 公司简介
 *
 */
public final class CompanyProfilesRequest<T> extends BaseRequest<T> {
    public CompanyProfilesRequest() {
        super(2001010);
        taskConfig = new CompanyProfilesTask();
        baseUrl = "stocks/companyprofiles";
    }
}
