/*
 * Request for the full list of concept themes, pairing the getthemelist path with ThemeListTask
 * and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ThemeListTask;

/**
 * ThemeListRequest
 * <p/>
 * 概念股题材所有列表请求
 * 
 * @param <T> data
 */
public final class ThemeListRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ThemeListRequest() {
        super(2003017);
        taskConfig = new ThemeListTask();
        baseUrl = "concept/getthemelist";
    }

}
