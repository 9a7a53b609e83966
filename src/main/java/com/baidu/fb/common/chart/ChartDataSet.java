/*
 * Holds a list of chart items together with a PriceVolumeRange of price and volume limits and a
 * map of X-axis labels. Subclasses fill the range in computeRange, which the constructor calls
 * after it stores the list and creates the label map. Because the call happens inside this
 * constructor, an override runs before the subclass's own field initializers and constructor body.
 * The final getters and update methods then read or overwrite that range.
 */
package com.baidu.fb.common.chart;

import android.util.SparseArray;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.List;

/**
 * 图表数据集定义
 *
 * @param <T>
 * 图表的单个对象类型
 */
public abstract class ChartDataSet<T> {
    /**
     * 绘制的数据集
     */
    protected List<T> items = null;
    /**
     * 绘制坐标系范围
     */
    protected PriceVolumeRange range = new PriceVolumeRange();
    /**
     * X轴标签
     */
    private SparseArray<String> labels;

    /**
     * 构造函数
     *
     * @param ls 要绘制的数据集合
     */
    public ChartDataSet(List<T> ls) {
        this.items = ls;
        this.labels = new SparseArray<String>();
        // computeRange may read items, so the list is assigned first; range already exists because
        // this class's field initializers run before its constructor body.
        computeRange();
    }

    /**
     * 计算坐标范围
     */
    protected abstract void computeRange();

    /**
     * 设置最高价
     *
     * @param value 最高价
     */
    public final void updateMax(float value) {
        // Overwrites the stored maximum without comparing it with the current value; updateMin
        // does the same for the minimum.
        this.range.setMaxPrice(value);
    }

    /**
     * Returns the live map, so changes a caller makes to it change this data set's labels.
     */
    public final SparseArray<String> getLabels() {
        return labels;
    }

    /**
     * 设置最低价
     *
     * @param value 最低价
     */
    public final void updateMin(float value) {
        this.range.setMinPrice(value);
    }

    /**
     * 取最高价
     * @return 最高价
     */
    public final float getMax() {
        return this.range.getMaxPrice();
    }

    /**
     * 最最低价
     * @return 最低价
     */
    public final float getMin() {
        return this.range.getMinPrice();
    }

    /**
     * 最高量
     * @return 最高量
     */
    public final double getMaxValue() {
        return this.range.getMaxVolume();
    }

    /**
     * 最低量
     * @return 最低量
     */
    public final double getMinValue() {
        return this.range.getMinVolume();
    }

    /**
     * 取数据列表
     * @return 数据列表集合
     */
    public final List<T> getItems() {
        return items;
    }

    /**
     * 打印线条数据集的范围
     */
    public final void logRange() {
        // Logs max price, max volume, min price and min volume, in that order, one line each.
        LogUtils.debug(String.valueOf(this.range.getMaxPrice()));
        LogUtils.debug(String.valueOf(this.range.getMaxVolume()));
        LogUtils.debug(String.valueOf(this.range.getMinPrice()));
        LogUtils.debug(String.valueOf(this.range.getMinVolume()));
    }
}
