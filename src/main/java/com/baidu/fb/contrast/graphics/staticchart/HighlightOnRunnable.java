/*
 * Enters highlight mode, notifies the optional callback that the chart changed, and stops parent
 * views from intercepting touch events.
 */
package com.baidu.fb.contrast.graphics.staticchart;

final class HighlightOnRunnable implements Runnable {

    private StaticCompareRender render;

    HighlightOnRunnable(StaticCompareRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        render.highlighting = true;
        if (render.callback != null) {
            render.callback.onChartUpdated();
        }
        StaticCompareRender.requestDisallowInterceptTouchEvent(render, true);
    }
}
