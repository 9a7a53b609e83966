/*
 * Starts the long-press cursor: marks long-press active, disables ChartGroup globally, shows
 * values at the last stored touch event, notifies the chart callback, stops parents intercepting
 * touches, and logs a tap event named by chart type.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

/**
 * Shows the cursor at the last touch event.
 *
 */
final class CursorShowRunnable implements Runnable{

    private StaticRender render;

    CursorShowRunnable(StaticRender view){
        this.render = view;
    }

    @Override
    public final void run() {
        render.longPressActive = true;
        ChartGroup.enabled = false;
        render.showValueAt(render.lastEvent);
        if (render.callback != null) {
            render.callback.onChartUpdated();
        }
        render.requestParentsDisallowIntercept(true);

        // Only minute and candle charts log; other chart types show the cursor without recording
        // anything.
        if (render.isMinutesChart()) {
            LogUtil.recordUserTapEvent(render.context, "A_Stk_ver_cursorCK",
                    "A_Stk_ver_cursorCK");
        }else if (render.isKlineChart()) {
            LogUtil.recordUserTapEvent(render.context, "A_Stk_ver_KcursorCK",
                    "A_Stk_ver_KcursorCK");
        }
    }
}
