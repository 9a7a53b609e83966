package com.baidu.fb.common.db;

/**
 * K线图上用户画的一条线，对应K线画线表的一行
 */
public final class KLineRecord {

    public int id;
    public String stockCode;
    public String chartType;
    /**
     * 画线的形状
     */
    public int shape;
    /**
     * 画线时横轴和纵轴每单位的像素
     */
    public float unitX;
    public float unitY;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * 起点对应的日期
     */
    public int startDate;
    /**
     * 点所属的屏幕索引和最大刻度数, kept in the table's reserved_int_1 and reserved_int_2
     */
    public int index;
    public int maxCount;
    /**
     * 起点和终点的刻度, kept in reserved_string_1 and reserved_string_2
     */
    public String startLabel;
    public String endLabel;
}
