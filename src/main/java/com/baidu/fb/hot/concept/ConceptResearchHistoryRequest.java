/*
 * Request for a stock's research history, pairing the getresearchhistory path with
 * StockResearchHistoryTask and a fixed request id passed to the base class.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.StockResearchHistoryTask;

/**
 * ConceptResearchHistoryRequest
 * <p>
 * 股票调研历史
 */
public final class ConceptResearchHistoryRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptResearchHistoryRequest() {
        super(2003022);
        taskConfig = new StockResearchHistoryTask();
        baseUrl = "concept/getresearchhistory";
    }

}
