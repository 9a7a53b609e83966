/*
 * Ends long-press tracking: empties the selection rectangle, clears the flag, asks the optional
 * listener for a refresh and lets parents intercept touches again.
 */
package com.baidu.fb.contrast.graphics.staticchart;

final class RenderStopRunnable implements Runnable {

    private StaticCompareRender render;

    RenderStopRunnable(StaticCompareRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        render.selectionRect.setEmpty();

        render.longPressed = false;
        if (render.renderListener != null) {
            render.renderListener.onRefreshRequested();
        }
        StaticCompareRender.requestDisallowInterceptTouchEvent(render, false);
    }
}
