/*
 * Formats numeric axis values as label strings, configured by interval and offset.
 */
package com.baidu.fb.common.chart;

/**
 * 定义数据标签接口
 */
public interface AxisLabeler {
    public String formatLabel(long value);

    public void setInterval(int interval);

    public void setOffset(int position);
}
