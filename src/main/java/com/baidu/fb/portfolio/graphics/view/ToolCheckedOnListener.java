/*
 * Click handler that deletes the selected drawing element through the chart's tool editor, redraws
 * the chart through clearData, and then dismisses the menu's popup.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;

/**
 * 删除选中图元并关闭菜单
 */
final class ToolCheckedOnListener implements View.OnClickListener {
    private DrawToolMenu menu;

    ToolCheckedOnListener(DrawToolMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.chartView.getmToolCheckedListener().deleteSelected();
        menu.chartView.clearData();
        menu.chartMenuPopup.dismiss();
    }
}
