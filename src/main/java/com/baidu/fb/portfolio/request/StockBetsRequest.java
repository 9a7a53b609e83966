/*
 * Defines the request with code 2001005 for stocks/stockbets, run by StockBetsTask. It stores a
 * bet type, which defaults to 1, and a stock code, which is null until set, and exposes both
 * through getters.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockBetsTask;

/**
 * 经营评级
 *
 */

public final class StockBetsRequest<T> extends BaseRequest<T> {
    private int betType = 1;

    private String stockCode;

    public StockBetsRequest() {
        super(2001005);
        taskConfig = new StockBetsTask();
        baseUrl = "stocks/stockbets";
    }

    /**
     * 设置类型，默认为1
     *
     * @param type 类型
     */
    public final void setBetType(int type) {
        betType = type;
    }

    /**
     * 设置股票代码
     *
     * @param code 股票代码
     */
    public final void setStockCode(String code) {
        // The code is stored as given, with no check for null or empty.
        stockCode = code;
    }

    public final String getStockCode() {
        return stockCode;
    }

    public final int getBetType() {
        return betType;
    }

}
