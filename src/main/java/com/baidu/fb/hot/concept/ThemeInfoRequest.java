/*
 * Request for a theme's information, pairing the getthemeinfo path with ThemeInfoTask and a fixed
 * id passed to BaseRequest.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ThemeInfoTask;

/**
 * ThemeInfoRequest
 * <p/>
 * 获取题材信息请求
 * 
 * @param <T> model
 */
public final class ThemeInfoRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ThemeInfoRequest() {
        super(2003018);
        baseUrl = "concept/getthemeinfo";
        taskConfig = new ThemeInfoTask();
    }
}
