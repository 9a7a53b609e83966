/*
 * Leaves highlight mode on the render and lets parent views intercept touch events again.
 */
package com.baidu.fb.contrast.graphics.staticchart;

final class HighlightOffRunnable implements Runnable {

    private StaticCompareRender render;

    HighlightOffRunnable(StaticCompareRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        render.highlighting = false;
        StaticCompareRender.requestDisallowInterceptTouchEvent(render, false);
    }
}
