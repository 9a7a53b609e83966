package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.HotSearchOpinionTask;
import com.baidu.fb.hot.task.HotSearchStocksTask;

/**
 * 请求搜索历史股票和猜你想搜列表，的reqProto
 * 
 * @param <T> T
 */
public final class ConceptStockHistoryOrOpinionRequest<T> extends BaseRequest<T> {

    /**
     * 页码(可选)
     */
    private int pageIndex;

    /**
     * 构造函数
     * 
     * @param reqId 请求ID
     * @param stockhistory 0:历史股票;其他:猜你想搜;
     */
    public ConceptStockHistoryOrOpinionRequest(int reqId, int stockhistory) {
        // The request id comes from the caller, unlike the fixed ids used by the other concept
        // requests.
        super(reqId);
        // A stockhistory value of 0 selects the browsing history. Any other value, negative ones
        // included, selects the guess-you-want-to-search list.
        if (stockhistory == 0) {
            // 用户浏览过的股票信息
            baseUrl = "concept/gethotsearchstockhistory";
            // 用户搜索历史任务
            taskConfig = new HotSearchStocksTask();
        } else {
            // 猜你想搜
            baseUrl = "concept/getopinion";
            // guessStock任务
            taskConfig = new HotSearchOpinionTask();
        }

    }

    /**
     * 设置页数
     * 
     * @param pageIndex :pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取页数
     * 
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 0 loads the first page and replaces the list, 1 appends the next page.
     */
    private int loadType;

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Tells the server whether the list already shows rows: 1 when it does, 0 when it is empty.
     */
    public void setHasData(int hasData) {
        putParam("hasdata", hasData);
    }
}
