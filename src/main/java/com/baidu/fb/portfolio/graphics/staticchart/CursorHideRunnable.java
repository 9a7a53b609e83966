/*
 * Ends the long-press cursor: clears the clip rectangle and long-press flag, re-enables ChartGroup
 * globally, restores the default header through the hold listener, and lets parents intercept
 * touches again.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

/**
 * Hide the cursor.
 *
 */
final class CursorHideRunnable implements Runnable{

    private StaticRender render;

    CursorHideRunnable(StaticRender view){
        this.render = view;
    }

    @Override
    public final void run() {
        render.clipRect.setEmpty();
        render.longPressActive = false;
        ChartGroup.enabled = true;

        if(render.listener != null){
            render.listener.showDefault();
        }
        render.requestParentsDisallowIntercept(false);
    }
}
