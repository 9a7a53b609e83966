/*
 * Callback for the chart's render events. moveCursor calls onValuesUpdated with each series'
 * value, keyed by stock code, at the cursor position.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import java.util.HashMap;

/**
 * 渲染事件监听
 */
public interface RenderListener {
    void onRefreshRequested();

    /**
     * 光标处各序列数值更新
     */
    void onValuesUpdated(HashMap<String, Float> values);

    void onDataUpdated(StaticCompareChartView.CompareChartType chartType, HashMap<String, Float> values, int xCount);
}
