package com.baidu.fb.common.chart;

import dalberen.pb.Mash;
import dalberen.pb.TimeLine;

/**
 * 图表解析回调，每个图表的解析器均会操作传进来的回调实例
 */
public interface ChartCallback {
    /**
     * 分时图数据准备完毕或出错时调用
     * @param lines 要绘制的数据
     * @param msgType 通知消息类型，数据或故障
     * @param quality 当前数据的质量
     * @param autoRecycle 请求参数中的自动回收标志
     */
    public void onChartReady(TimelineChart lines, int msgType, int quality, boolean autoRecycle);

    /**
     * 分时图上某一具体时刻数据更新时调用
     * @param timeline 要更新的分线数据
     */
    public void onMinuteSelected(TimeLine timeline);

    /**
     * 选中的K线位置发生变化
     * @param dataSet 要绘制的数据
     * @param left 要绘制的范围的最左索引，包含
     * @param right 要绘制的范围的最右索引，包含
     */
    public void onIndexChanged(KlineDataSet dataSet, int left, int right);


    /**
     * 用户点击具体的K线后调用
     * @param data
     * 本分时的详细内容
     * @param index
     * 用户点击的K线索引
     */
    public void onKlineSelected(Mash data, int index);

    /**
     * 可视K线的范围发生变化
     * @param dataSet 要绘制的数据
     * @param index 可视的最右索引
     * @param left 要绘制的范围的最左索引，包含
     * @param right 要绘制的范围的最右索引，包含
     * @param kills 是否杀掉其他任务
     */
    public void onIndexRangeChanged(KlineDataSet dataSet, int index, int left, int right, boolean kills);

    /**
     * 数据集发生改变时调用
     * @param dataSet 要绘制的数据
     */
    public void onDataChanged(KlineDataSet dataSet);
}
