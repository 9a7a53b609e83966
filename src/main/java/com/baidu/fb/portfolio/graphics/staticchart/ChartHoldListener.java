/*
 * Switches the controller's header to match a held chart point and asks the matching request
 * object for data at that index. Minute and five-day types use child 1, candle types use child 2,
 * and fund net-worth types use child 3. Any other type falls through to child 4, and showDefault
 * restores child 0.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * Chart gesture event listener.
 *
 */
public final class ChartHoldListener {

    private StockStaticChartController panel;

    ChartHoldListener(StockStaticChartController panel) {
        this.panel = panel;
    }

    public final void showDefault() {
        panel.headerGroup.setDisplayedChild(0);
    }

    public final void updateChart(ChartType type, int index, boolean bossShowing) {
        // Recorded on every call, whichever branch is taken afterwards.
        panel.adjustFlag = bossShowing;
        boolean isTrendType = type == ChartType.MINUTES || type == ChartType.FIVEDAYS;
        if (isTrendType) {
            panel.headerGroup.setDisplayedChild(1);
            panel.trendRequest.dispatchMinuteAt(index);
            return;
        }

        // Long periods are decided by StockStaticChartController.isLongPeriod, so any type it
        // accepts also takes the candle branch.
        boolean isKlineType = type == ChartType.KMINUTES_1 || type == ChartType.KMINUTES_5 || type == ChartType.KMINUTES_15
                || type == ChartType.KMINUTES_30 || type == ChartType.KMINUTES_60 || type == ChartType.KMINUTES_120
                || type == ChartType.DAILY || type == ChartType.MONTHLY || type == ChartType.WEEKLY || StockStaticChartController.isLongPeriod(type);

        if (isKlineType) {
            panel.headerGroup.setDisplayedChild(2);
            panel.trendRequest.dispatchCandleAt(index);
            return;
        }


        boolean isOpenFundType = type == ChartType.WORTH || type == ChartType.WORTH_1 || type == ChartType.WORTH_3
                || type == ChartType.WORTH_6 || type == ChartType.WORTH_12;
        if (isOpenFundType) {
            panel.headerGroup.setDisplayedChild(3);
            panel.worthRequest.getNetWorthAt(index);
            return;
        }

        // Fallback for every type not matched above, served through getSevenAnnualAt.
        panel.headerGroup.setDisplayedChild(4);
        panel.worthRequest.getSevenAnnualAt(index);
    }
}
