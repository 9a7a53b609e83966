/*
 * Request for the personal page endpoint. Callers set mode and the query parameters, and
 * PersonalPageTask reads both. Mode 1 serves from cache only, and any other mode fetches from the
 * network.
 */
package com.baidu.fb.personal.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.personal.task.PersonalPageTask;

/**
 * 个人主页接口
 *
 */
public final class PersonalPageRequest<T> extends BaseRequest<T> {

    /**
     * Defaults to 2, the network path; PersonalPageTask treats 1 as cache-only.
     */
    public int mode = 2;

    public PersonalPageRequest() {
        super(2001730);
        taskConfig = new PersonalPageTask();
        baseUrl = "comment/personalpage";
    }

    /**
     * Empty optional values are left out, so the server sees no key at all rather than a blank
     * one.
     */
    private void addIfNotEmpty(String key, String value) {
        if (!LoginHelper.isEmptyString(value))
            putParam(key, value);
    }

    /**
     * 设置请求参数
     *
     * @param hisuid  可以为空
     * @param count 可以为空
     * @param datetime  可以为空
     * @param type  可以为空
     */
    public final void setQueryParams(String uid, String hisuid, String count, String datetime, String type) {
        // uid is always put, unlike the optional keys after it.
        putParam("uid", uid);
        addIfNotEmpty("hisuid", hisuid);
        addIfNotEmpty("count", count);
        addIfNotEmpty("datetime", datetime);
        addIfNotEmpty("type", type);
    }
}
