package com.baidu.fb.portfolio.graphics.staticchart;

/**
 * Clears the debug rectangle flag and unlocks horizontal scrolling.
 *
 */
final class ChartHideRunnable implements Runnable{


    private StaticRender render;
    ChartHideRunnable(StaticRender render){
        this.render = render;
    }

    @Override
    public final void run() {
        // Clears the flag and unlocks scrolling but does not ask for a redraw.
        render.showDebugRect = false;
        render.requestParentsDisallowIntercept(false);
    }
}
