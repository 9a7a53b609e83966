/*
 * Runs on the GL thread after surface creation: pushes the view's current chart type to the
 * renderer, then reports it through the view's holdListener.
 */
package com.baidu.fb.portfolio.graphics.view;

final class TypeRefreshTask implements Runnable {
    private TrendChartView.RendererCallback host;

    TypeRefreshTask(TrendChartView.RendererCallback c) {
        host = c;
    }

    @Override
    public final void run() {
        host.view.renderer.setChartType(host.view.chartType);
        host.view.holdListener.onChartTypeSelected(host.view.chartType);
    }
}
