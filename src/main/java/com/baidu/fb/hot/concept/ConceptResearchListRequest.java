/*
 * Paged concept research list request. The constructor sets a fixed id, the getresearchlist path
 * and ResearchListTask. The page number is kept in a field that reads 0 until setPageIndex changes
 * it.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ResearchListTask;

/**
 * 概念调研列表
 * 
 * @param <T>model
 */
public final class ConceptResearchListRequest<T> extends BaseRequest<T> {

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 构造函数
     */
    public ConceptResearchListRequest() {
        super(2003020);
        baseUrl = "concept/getresearchlist";
        taskConfig = new ResearchListTask();
    }

    /**
     * 按页获取
     * 
     * @param pageIndex :pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取当前页
     * 
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

}
