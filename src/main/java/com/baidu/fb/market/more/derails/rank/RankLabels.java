package com.baidu.fb.market.more.derails.rank;

/**
 * 榜单名称及排序项.
 */
public final class RankLabels {

    /**
     * 量比榜
     */
    public static String volumeRatioRank = "量比榜";

    /**
     * 换手率榜
     */
    public static String turnoverRatioRank = "换手率榜";

    /**
     * 涨幅榜
     */
    public static String riseRank = "涨幅榜";

    /**
     * 跌幅榜
     */
    public static String fallRank = "跌幅榜";

    /**
     * 次新股涨幅榜
     */
    public static String subNewStockRiseRank = "次新股涨幅榜";

    /**
     * 五分钟涨幅榜
     */
    public static String fiveMinuteRiseRank = "五分钟涨幅榜";

    /**
     * 中概股跌幅榜
     */
    public static String chinaConceptFallRank = "中概股跌幅榜";

    /**
     * 知名美股跌幅榜
     */
    public static String famousUsStockFallRank = "知名美股跌幅榜";

    /**
     * 主板跌幅榜
     */
    public static String mainBoardFallRank = "主板跌幅榜";

    /**
     * 创业板跌幅榜
     */
    public static String growthBoardFallRank = "创业板跌幅榜";

    /**
     * 中概股涨幅榜
     */
    public static String chinaConceptRiseRank = "中概股涨幅榜";

    /**
     * 知名美股涨幅榜
     */
    public static String famousUsStockRiseRank = "知名美股涨幅榜";

    /**
     * 主板涨幅榜
     */
    public static String mainBoardRiseRank = "主板涨幅榜";

    /**
     * 创业板涨幅榜
     */
    public static String growthBoardRiseRank = "创业板涨幅榜";

    /**
     * 沪股通
     */
    public static String shStockConnect = "沪股通";

    /**
     * 港股通
     */
    public static String hkStockConnect = "港股通";

    /**
     * 货币基金日收益排行
     */

    public static String moneyFundDailyIncomeRank = "货币基金日收益排行";

    /**
     * 场内基金涨幅榜
     */
    public static String listedFundRiseRank = "场内基金涨幅榜";

    /**
     * 基金跌幅榜
     */
    public static String fundFallRank = "基金跌幅榜";

    /**
     * 基金涨幅榜
     */
    public static String fundRiseRank = "基金涨幅榜";

    /**
     * 量比
     */
    public static String volumeRatio = "量比";

    /**
     * 换手率
     */
    public static String turnoverRatio = "换手率";
    /**
     * 涨幅
     */
    public static String rise = "涨幅";
    /**
     * 跌幅
     */
    public static String fall = "跌幅";

    /**
     * 涨跌幅
     */
    public static String changeRatio = "涨跌幅";

    /**
     * 日涨幅
     */
    public static String dailyRise = "日涨幅";

    /**
     * 日跌幅
     */
    public static String dailyFall = "日跌幅";

    /**
     * 七日年化
     */
    public static String sevenDayAnnualized = "七日年化";

}
