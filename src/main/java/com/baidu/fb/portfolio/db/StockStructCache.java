/*
 * Keeps an in-memory map from a stock's unique code to its StockStruct, filled by addStocks and
 * read by getStock through one lazily created shared instance.
 */
package com.baidu.fb.portfolio.db;

import com.baidu.fb.common.db.StockStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 港股的缓存信息
 * 
 */
public final class StockStructCache {

    private Map<String, StockStruct> stocks = new HashMap<String, StockStruct>();

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    static final class Holder {
        static final StockStructCache INSTANCE = new StockStructCache();
    }

    /**
     * 获取此实例
     * 
     * @return 实例
     */
    public static StockStructCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 根据股票ID获取港股
     * 
     * @param code
     *            code
     * @return 港股
     */
    public StockStruct getStock(String code) {
        return (stocks.get(code) != null) ? stocks.get(code) : null;
    }

    /**
     * 添加港股至缓存
     * 
     * @param mGangutong
     *            List<StockStruct>
     */
    public void addStocks(List<StockStruct> mGangutong) {
        for (StockStruct s : mGangutong) {
            // Only entries on exchange "hk" whose asset value is not 4 are stored; a later entry
            // with the same code replaces an earlier one, and a null list throws.
            if (s.mExchange.equals("hk") && s.mAsset != 4) {
                stocks.put(s.mStockUniqueCode, s);
            }
        }
    }
}
