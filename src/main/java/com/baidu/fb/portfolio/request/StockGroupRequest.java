/*
 * The caller chooses the request code, which goes both to BaseRequest and to StockGroupDbTask. The
 * request carries a list of StockStructGroup by reference and sets an empty base URL.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.task.StockGroupDbTask;

import java.util.List;

/**
 * 自选股分组表相关
 *
 */
public final class StockGroupRequest<T> extends BaseRequest<T> {
    private List<StockStructGroup> stockGroups;

    public StockGroupRequest(int requestCode, List<StockStructGroup> data) {
        super(requestCode);
        taskConfig = new StockGroupDbTask(requestCode);
        stockGroups = data;
        baseUrl = "";
    }

    public final List<StockStructGroup> getStockGroups() {
        return stockGroups;
    }
}
