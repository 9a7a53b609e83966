package com.baidu.fb.news;

/**
 * 资讯的key常量
 * 
 */
public final class NewsStockKeys {
    
    /** 股市日报 */
    public static String dailyNewsKey = "A_News_D_stock";
    /** 我的自选 */
    public static String myStockNewsKey = "A_News_MyStock_stock";
    /** 热点 */
    public static String breakingNewsKey = "A_News_Breaking_stock";
    /** 自选订阅 */
    public static String subscribeNewsKey = "A_News_Subscribe_stock";
    /** 主题投资 */
    public static String topicNewsKey = "A_News_Topic_stock";
    
    /** 默认新闻 */
    public static String defaultNewsKey = breakingNewsKey;

}
