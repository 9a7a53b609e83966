package com.baidu.fb.market.data;

/**
 * 结果集
 * 
 */
public class ResultBase {

    /**
     * 数据来源，1为网络，2为缓存
     */
    public int status;

    /**
     * 更新时间
     */
    public long updateTime;

}
