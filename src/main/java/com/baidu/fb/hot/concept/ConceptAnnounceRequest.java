/*
 * Covers two endpoints. The no-argument constructor targets the announcement configuration with
 * AllConfTask, while the byte overload targets the concept stock list with ConceptStockListTask
 * and its own request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.AllConfTask;
import com.baidu.fb.hot.task.ConceptStockListTask;

/**
 * ConceptAnnounceRequest
 * <p>
 * 概念公告配置 / 概念股票列表请求
 */
public final class ConceptAnnounceRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptAnnounceRequest() {
        super(2003007);
        taskConfig = new AllConfTask();
        baseUrl = "concept/getannounceconf";
    }

    /**
     * 构造函数（概念股票列表）
     * 
     * @param type type
     */
    public ConceptAnnounceRequest(byte type) {
        super(2003002);
        taskConfig = new ConceptStockListTask();
        baseUrl = "concept/getconceptstocklist";
    }

}
