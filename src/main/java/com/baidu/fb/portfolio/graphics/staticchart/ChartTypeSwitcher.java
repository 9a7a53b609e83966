/*
 * Switches the controller's chart to the type returned by resolveChartType and starts loading data
 * for it, all by writing directly into the controller's fields. The minute and five-day types go
 * through loadChart. The day, week and month K-line types call pauseRender and then
 * requestKLineData. The net worth and seven-day annual types call pauseRender and then ask
 * worthRequest for a series of a set length. After the switch, any period popups that exist are
 * told the new type, so their selection matches the chart.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

final class ChartTypeSwitcher implements Runnable {
    private StockStaticChartController host;

    ChartTypeSwitcher(StockStaticChartController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Clearing hasData makes TrendChartClickListener ignore taps on the chart until new data
        // marks it as loaded again.
        host.hasData = false;
        host.breatheIndicator.setVisibility(View.GONE);
        // There is no default branch, so a type outside these cases leaves chartType as it was.
        // The popups below are then synced to that old type.
        switch (host.resolveChartType()) {
            case MINUTES:
                // Only the minute and five-day branches clear initialLoad;
                // StaticChartViewHelper.showPending sets it back to true.
                host.initialLoad = false;
                host.chartType = TrendChartView.ChartType.MINUTES;
                host.trendChart.setChartType(host.chartType);
                // Unlike the K-line and worth branches, this one does not call updateChartType or
                // pauseRender before loading.
                host.loadChart(TrendChartView.ChartType.MINUTES);
                LogUtil.recordUserTapEvent(host.context, "A_Stk_D_K_rt", "A_Stk_D_K_rt");
                break;
            case FIVEDAYS:
                host.initialLoad = false;
                host.chartType = TrendChartView.ChartType.FIVEDAYS;
                host.trendChart.setChartType(host.chartType);
                host.loadChart(TrendChartView.ChartType.FIVEDAYS);
                LogUtil.recordUserTapEvent(host.context, "A_Stk_D_K_5d", "A_Stk_D_K_5d");
                break;
            case DAILY:
                // The K-line branches set the type on the view, update the chart type, and pause
                // rendering before the request starts. The view therefore does not draw the old
                // data under the new type while the request is in flight.
                host.chartType = TrendChartView.ChartType.DAILY;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.DAILY);
                host.trendChart.pauseRender();
                // The request takes chartType, which was just set, so it always matches the case
                // being handled.
                host.requestKLineData(host.chartType);
                LogUtil.recordUserTapEvent(host.context, "A_Stk_D_K_dk", "A_Stk_D_K_dk");
                break;
            case WEEKLY:
                host.chartType = TrendChartView.ChartType.WEEKLY;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WEEKLY);
                host.trendChart.pauseRender();
                host.requestKLineData(host.chartType);
                LogUtil.recordUserTapEvent(host.context, "A_Stk_D_K_wk", "A_Stk_D_K_wk");
                break;
            case MONTHLY:
                host.chartType = TrendChartView.ChartType.MONTHLY;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.MONTHLY);
                host.trendChart.pauseRender();
                host.requestKLineData(host.chartType);
                LogUtil.recordUserTapEvent(host.context, "A_Stk_D_K_mk", "A_Stk_D_K_mk");
                break;
            case WORTH:
                host.chartType = TrendChartView.ChartType.WORTH;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WORTH);
                host.trendChart.pauseRender();
                // WORTH requests the same length, 66, as WORTH_3. TrendChartClickListener also
                // opens WORTH as WORTH_3.
                host.worthRequest.loadNetWorth(host.stockCode, 66);
                break;
            case WORTH_1:
                host.chartType = TrendChartView.ChartType.WORTH_1;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WORTH_1);
                host.trendChart.pauseRender();
                // The net worth lengths scale with the type suffix: 22 for WORTH_1, 66 for
                // WORTH_3, 132 for WORTH_6 and 264 for WORTH_12, which is 22 per unit.
                host.worthRequest.loadNetWorth(host.stockCode, 22);
                break;
            case WORTH_3:
                host.chartType = TrendChartView.ChartType.WORTH_3;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WORTH_3);
                host.trendChart.pauseRender();
                host.worthRequest.loadNetWorth(host.stockCode, 66);
                break;
            case WORTH_6:
                host.chartType = TrendChartView.ChartType.WORTH_6;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WORTH_6);
                host.trendChart.pauseRender();
                host.worthRequest.loadNetWorth(host.stockCode, 132);
                break;
            case WORTH_12:
                host.chartType = TrendChartView.ChartType.WORTH_12;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.WORTH_12);
                host.trendChart.pauseRender();
                host.worthRequest.loadNetWorth(host.stockCode, 264);
                break;
            // The seven-day annual types use the same lengths as the net worth types (22, 66, 132,
            // 264), but they call loadSevenAnnual instead.
            case SEVEN_ANNUAL_1:
                host.chartType = TrendChartView.ChartType.SEVEN_ANNUAL_1;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.SEVEN_ANNUAL_1);
                host.trendChart.pauseRender();
                host.worthRequest.loadSevenAnnual(host.stockCode, 22);
                break;
            case SEVEN_ANNUAL_3:
                host.chartType = TrendChartView.ChartType.SEVEN_ANNUAL_3;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.SEVEN_ANNUAL_3);
                host.trendChart.pauseRender();
                host.worthRequest.loadSevenAnnual(host.stockCode, 66);
                break;
            case SEVEN_ANNUAL_6:
                host.chartType = TrendChartView.ChartType.SEVEN_ANNUAL_6;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.SEVEN_ANNUAL_6);
                host.trendChart.pauseRender();
                host.worthRequest.loadSevenAnnual(host.stockCode, 132);
                break;
            case SEVEN_ANNUAL_12:
                host.chartType = TrendChartView.ChartType.SEVEN_ANNUAL_12;
                host.trendChart.setChartType(host.chartType);
                host.trendChart.updateChartType(TrendChartView.ChartType.SEVEN_ANNUAL_12);
                host.trendChart.pauseRender();
                host.worthRequest.loadSevenAnnual(host.stockCode, 264);
        }
        // The popups may not have been created yet, so each one is null-checked before its
        // selection is synced to the current chart type.
        if (host.minutePeriodPopup != null) {
            host.minutePeriodPopup.selectType(host.chartType);
        }
        if (host.yearPeriodPopup != null) {
            host.yearPeriodPopup.selectType(host.chartType);
        }
    }
}
