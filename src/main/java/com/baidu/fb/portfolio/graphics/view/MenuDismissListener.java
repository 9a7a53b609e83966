/*
 * When the popup closes, re-checks the slide tab at the index tabSwitchTask last stored; both
 * branches of the conditional pass that same index.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.widget.PopupWindow;

/**
 * 弹出窗口关闭监听事件
 */
final class MenuDismissListener implements PopupWindow.OnDismissListener {

    private TrendChartActivity activity;

    MenuDismissListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.slideTabs.checkTab(this.activity.tabSwitchTask.getIndex() == 6
                ? 6 : this.activity.tabSwitchTask.getIndex());
    }
}
