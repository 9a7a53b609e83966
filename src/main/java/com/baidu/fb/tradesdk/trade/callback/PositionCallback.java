/*
 * Abstract listener told when a position stock is added or removed or the list is refreshed, also
 * carrying public stock code, name, market and type fields for callers.
 */
package com.baidu.fb.tradesdk.trade.callback;

import com.baidu.fb.tradesdk.trade.result.PositionResult;

public abstract class PositionCallback {
    /**
     * Starts at -2 until a caller assigns another value.
     */
    public int errorCode = -2;
    public abstract void onAdd(PositionResult.Stock stock);
    public abstract void onRemove(PositionResult.Stock stock);
    public abstract void onRefresh();
    public String stockCode;
    public String stockName;
    public String stockMarket;
    public String stockType;
}
