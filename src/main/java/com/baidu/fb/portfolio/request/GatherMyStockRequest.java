/*
 * Defines the request with code 2009001 for mystock/gathermystock, run by MyStockGroupTask.
 * Alongside the request it carries view state: a stock list, a sort type and order, a sorted flag
 * that can only be set, and a map of selection flags per code. The setters store references and
 * values as given.
 */
package com.baidu.fb.portfolio.request;

import android.text.TextUtils;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.task.MyStockGroupTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的自选分组请求
 *
 */
public final class GatherMyStockRequest<T> extends BaseRequest<T> {

    private boolean sorted;

    /**
     * Created lazily by the first putSelection with a non-empty code, so it stays null if no
     * selection was ever recorded.
     */
    private HashMap<String, Boolean> selectionMap;

    private int sortType;

    private int sortOrder;

    private ArrayList<PortfolioMeta> stockList;

    public GatherMyStockRequest() {
        super(2009001);
        taskConfig = new MyStockGroupTask();
        baseUrl = "mystock/gathermystock";
    }

    /**
     * 加入选中状态
     *
     * @param stockCode 代码
     * @param selected  是否被选中
     */
    public final void putSelection(String stockCode, boolean selected) {
        // Null or empty codes are ignored. A repeated code overwrites its earlier flag.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }

        if (null == selectionMap) {
            selectionMap = new HashMap<String, Boolean>();
        }
        selectionMap.put(stockCode, selected);
    }

    public final void setStockList(ArrayList<PortfolioMeta> list) {
        stockList = list;
    }

    public final void setSortType(int type) {
        sortType = type;
    }

    public final void setSortOrder(int order) {
        sortOrder = order;
    }

    public final int getSortType() {
        return sortType;
    }

    public final int getSortOrder(){
        return sortOrder;
    }

    /**
     * No method here clears the flag once it is set on an instance.
     */
    public final void markSorted() {
        sorted = true;
    }

    public final boolean isSorted() {
        return sorted;
    }

    public final ArrayList<PortfolioMeta> getStockList() {
        return stockList;
    }
}
