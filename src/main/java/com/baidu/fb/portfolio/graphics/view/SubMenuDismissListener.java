/*
 * When this popup closes, re-checks the slide tab at the index tabSwitchTask last stored; the
 * conditional yields that index whether or not it is 5.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.widget.PopupWindow;

/**
 * 弹出窗口关闭监听器
 */
final class SubMenuDismissListener implements PopupWindow.OnDismissListener {

    private TrendChartActivity activity;

    SubMenuDismissListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.slideTabs.checkTab(this.activity.tabSwitchTask.getIndex() == 5
                ? 5 : this.activity.tabSwitchTask.getIndex());
    }
}
