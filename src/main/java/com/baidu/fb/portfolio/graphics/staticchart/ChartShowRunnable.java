package com.baidu.fb.portfolio.graphics.staticchart;

/**
 * Sets the debug rectangle flag, notifies the callback and locks horizontal scrolling.
 *
 */
final class ChartShowRunnable implements Runnable{

    private StaticRender render;
    ChartShowRunnable(StaticRender render){
        this.render = render;
    }

    @Override
    public final void run() {
        // Sets the flag, redraws through the callback and locks horizontal scrolling, mirroring
        // ChartHideRunnable.
        render.showDebugRect = true;
        if (render.callback != null) {
            render.callback.onChartUpdated();
        }
        render.requestParentsDisallowIntercept(true);
    }
}
