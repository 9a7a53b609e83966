/*
 * Runnable that installs a fresh DefaultCompareLoader in the render of the view that owns the
 * callback. ChartCallback.requestRender posts it with a delay.
 */
package com.baidu.fb.contrast.graphics.staticchart;

final class RefreshTask implements Runnable {
    private StaticCompareChartView.ChartCallback callback;

    RefreshTask(StaticCompareChartView.ChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Until this runs, the render's loader is null and StaticCompareRender.loadData returns
        // false.
        callback.outer.render.resetLoader();
    }
}
