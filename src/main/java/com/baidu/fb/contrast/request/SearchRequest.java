/*
 * Describes the stock search request, with command 2007001 handled by SearchTask against the
 * search/stockquery path. It also carries a keyword that callers set and read.
 */
package com.baidu.fb.contrast.request;

import com.baidu.fb.contrast.task.SearchTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 搜索的 请求
 */
public final class SearchRequest<T> extends BaseRequest<T> {

    /**
     * 关键字
     */
    private String keyword;

    /**
     * 构造方法
     */
    public SearchRequest() {
        super(2007001);
        taskConfig = new SearchTask();
        baseUrl = "search/stockquery";
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 获取关键字
     */
    public String getKeyword() {
        return keyword;
    }

}
