/*
 * Click handler that resets the chart's drawing-tool editor, re-projects and redraws the chart
 * through clearData, and then dismisses the menu's popup.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;

/**
 * 重置画图工具并关闭菜单
 */
final class ToolCheckedOffListener implements View.OnClickListener {
    private DrawToolMenu menu;

    ToolCheckedOffListener(DrawToolMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.chartView.getmToolCheckedListener().resetAction();
        menu.chartView.clearData();
        menu.chartMenuPopup.dismiss();
    }
}
