/*
 * Starts long-press tracking: sets the flag, moves the cursor to the last recorded touch event,
 * notifies the optional callback and blocks parent touch interception.
 */
package com.baidu.fb.contrast.graphics.staticchart;

final class RenderStartRunnable implements Runnable {

    private StaticCompareRender render;

    RenderStartRunnable(StaticCompareRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        render.longPressed = true;
        render.moveCursor(render.lastEvent);

        if (render.callback != null) {
            render.callback.onChartUpdated();
        }
        StaticCompareRender.requestDisallowInterceptTouchEvent(render, true);
    }
}
