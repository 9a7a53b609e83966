package com.baidu.fb.market.data;

/**
 * 排行类型
 * 
 */
public enum RankType {

    /**
     * 涨幅
     */
    RISE,

    /**
     * 跌幅
     */
    DROP,

    /**
     * 换手
     */
    TURN_OVER,

    /**
     * 量比
     */
    VOLUME

}
