/*
 * One tick of the intraday ticker: hands refreshFrame to the renderer, advances it through 1 to 19
 * before wrapping to 1, redraws, then schedules the next tick.
 */
package com.baidu.fb.portfolio.graphics.view;

final class RefreshFrameTask implements Runnable {
    private TrendChartView view;

    RefreshFrameTask(TrendChartView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        view.renderer.onLineSelected(view.refreshFrame);
        view.refreshFrame++;
        if (view.refreshFrame == 20) {
            view.refreshFrame = 1;
        }

        view.requestRender();
        view.scheduleRefresh();
    }
}
