package com.baidu.fb.market.data;

import java.util.List;

/**
 * AH市场
 * 
 */
public final class MarketData extends ResultBase {

    /**
     * 分组列表
     */
    public List<RankGroup> sectors;

    /**
     * A股余额
     */
    public double totalNet;

    /**
     * 港股余额
     */
    public double totalVolume;

    /**
     * AH市场分组
     * 
     */
    public static final class MarketGroup {

        /**
         * 分组名称
         */
        public String title;

        /**
         * 分组值
         */
        public String subtitle;

        /**
         * 分组提示
         */
        public String note;

        /**
         * 股票列表
         */
        public List<StockInfo2> stocks;

    }
}
