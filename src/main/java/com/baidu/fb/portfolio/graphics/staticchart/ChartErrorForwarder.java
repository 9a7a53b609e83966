/*
 * Forwards each item picked in a chart type popup to the controller's selectKPeriod, passing both
 * the position and the value unchanged.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.portfolio.stockdetails.widgets.ChartTypePopupWindow;

final class ChartErrorForwarder implements ChartTypePopupWindow.ItemClickCallback {
    private StockStaticChartController host;

    ChartErrorForwarder(StockStaticChartController host) {
        this.host = host;
    }

    @Override
    public final void onItemSelected(int position, String value) {
        host.selectKPeriod(position, value);
    }
}
