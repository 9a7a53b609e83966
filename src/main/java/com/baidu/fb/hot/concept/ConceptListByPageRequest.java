/*
 * Paged concept-list request. The constructor fixes the id, the getconceptlistbypage path and
 * ConceptListByPageTask. The page number is kept in a field that reads 0 until setPageIndex stores
 * another value.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ConceptListByPageTask;

/**
 * ConceptListByPageRequest
 * <p>
 * 获取概念列表分页请求
 */
public final class ConceptListByPageRequest<T> extends BaseRequest<T> {

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 构造函数
     */
    public ConceptListByPageRequest() {
        super(2021026);
        baseUrl = "concept/getconceptlistbypage";
        taskConfig = new ConceptListByPageTask();
    }

    /**
     * 设置当前页码
     * 
     * @param pageIndex :pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取当前页码
     * 
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }
}
