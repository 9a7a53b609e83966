/*
 * Reacts to tab checks. The minute-K and long-period tabs open their period popups, and any other
 * newly checked tab stores its id and schedules the controller's refresh 250 ms later, cancelling
 * a pending one.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.view.Gravity;
import android.widget.CheckedTextView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

/**
 * tab切换监听，分钟K线和长周期K线tab弹出周期选择
 */
final class TabSelectListener implements OnSlideTabCheckedChangeListener {
    private StockStaticChartController host;

    TabSelectListener(StockStaticChartController controller) {
        host = controller;
    }

    @Override
    public final void onSlideTabChecked(final int checkedTag) {
        // Tabs 5 and 6 only record an event and open a popup. selectedTabId is not changed here.
        if (checkedTag == 5) {
            CheckedTextView chart = host.tabs.getTab(5);
            LogUtil.recordUserTapEvent(host.context, "A_Stk_ver_minCK", "A_Stk_ver_minCK");
            if (chart != null && host.minutePeriodPopup != null) {
                host.minutePeriodPopup.showAt(chart, Gravity.BOTTOM);
            }
        } else if (checkedTag == 6) {
            CheckedTextView chart = host.tabs.getTab(6);
            LogUtil.recordUserTapEvent(host.context, "A_Stk_Ver_Y_Tab", "A_Stk_Ver_Y_Tab");
            if (chart != null && host.yearPeriodPopup != null) {
                host.yearPeriodPopup.showAt(chart, Gravity.BOTTOM);
            }
        } else if (checkedTag != StockStaticChartController.selectedTabId) {
            host.tabs.updateTitles();
            host.handler.removeCallbacks(host.refreshRunnable);
            // The static field is written before the delayed refresh is posted, so
            // getSelectedTabIndex reads the new tab.
            StockStaticChartController.selectedTabId = checkedTag;
            host.handler.postDelayed(host.refreshRunnable, 250);
        }
    }
}
