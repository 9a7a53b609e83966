/*
 * When a popup closes, re-checks the tab whose id is in the controller's static selectedTabId,
 * unless that id is 5, in which case the tab strip is left as it is.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.widget.PopupWindow;

final class ChartMenuDismissHandler implements PopupWindow.OnDismissListener {
    private StockStaticChartController host;

    ChartMenuDismissHandler(StockStaticChartController host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        if (StockStaticChartController.selectedTabId != 5) {
            host.tabs.setCheckedTab(StockStaticChartController.selectedTabId);
        }
    }
}
