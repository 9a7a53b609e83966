/*
 * Renderer contract: two data-patching calls and a redraw, each reporting success through its
 * boolean result.
 */
package com.baidu.fb.portfolio.graphics.render;

import com.baidu.fb.common.chart.ChartDataSet;

public abstract class DataRenderer {
    public abstract boolean updateData(ChartDataSet<?> data);

    public abstract boolean updateDataAt(ChartDataSet<?> data, int position, float alpha);

    public abstract boolean refresh();

}
