/*
 * Builds a trend chart inside a container and passes chart events to it. The constructor only
 * stores its inputs; onStart creates the TrendChartView and, when period is 5, an inflated
 * CandleRightPanel beside it. The other callbacks all use chartView, so onStart must run before
 * any of them. NetValueActivity passes its derivative type as period and its second-market fund
 * type as rightPanelMode, and creates a new controller on each tab change or restart instead of
 * reusing one.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.portfolio.graphics.view.CandleRightPanel;
import com.baidu.fb.portfolio.graphics.view.TrendChartCallback;
import com.baidu.fb.portfolio.graphics.view.TrendChartListener;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * 以净值图为主的图表视图.
 *
 */
public final class ChartViewController extends TrendChartListener {
    private TrendChartView chartView;
    private CandleRightPanel rightPanel;

    private final LayoutInflater inflater;
    private final ViewGroup container;
    private final Context context;

    private ChartType chartType;
    private final TrendChartCallback listener;
    private final int period;
    private final int rightPanelMode;
    private CandleRightPanel.PanelListener rightPanelSettings;

    /**
     * 以净值图为主的图表视图.
     *
     * @param inflater xml视图构造
     * @param container 图表父容器
     * @param context 上下文环境
     * @param chartType 图表类型
     * @param listener logic监听
     * @param period 周期
     * @param rightPanelMode 右侧面板模式
     * @param rightPanelSettings 右侧面板监听
     */
    public ChartViewController(LayoutInflater inflater, ViewGroup container, Context context,
                               ChartType chartType, TrendChartCallback listener, int period,
                               int rightPanelMode, CandleRightPanel.PanelListener rightPanelSettings) {
        this.inflater = inflater;
        this.container = container;
        this.context = context;
        this.chartType = chartType;

        this.listener = listener;
        this.period = period;
        this.rightPanelMode = rightPanelMode;
        this.rightPanelSettings = rightPanelSettings;
    }

    @Override
    public final void onStart() {
        chartView = new TrendChartView(context, this.chartType, null, this.listener,
                20, true, this.period);
        // Width 0 with weight 14 lets the chart share the row by weight; beside the weight-1 panel
        // below it gets 14 of 15 parts of the width.
        container.addView(chartView,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 14));
        if (period == 5) {
            rightPanel = (CandleRightPanel) inflater.inflate(
                    R.layout.layout_trendchart_candles_right_panel, null);
            // This is a static field, so the value applies to every CandleRightPanel, not only the
            // one inflated here.
            CandleRightPanel.defaultChartType = this.chartType;
            LinearLayout.LayoutParams rightPanelLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Margins of 1 dp on top and 10 dp on the right are converted to pixels for the
            // current screen.
            rightPanelLayoutParams.setMargins(0, DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context,10), 0);
            container.addView(rightPanel, rightPanelLayoutParams);

            rightPanel.initView(container, rightPanelSettings, period, rightPanelMode, true);
        }
    }

    @Override
    public final void onDataRangeRequested(ChartDataSet<?> dataSet, int start, int interval) {
        // Other data set types are ignored, and start and interval are not used.
        if (dataSet instanceof NetWorthSeries) {
            chartView.setCandleData((NetWorthSeries) dataSet);
        }
    }

    @Override
    public final void onChartTypeChanged(ChartType chartType) {
        // The type is stored as well, so the kept value matches what the view shows.
        this.chartType = chartType;
        chartView.selectChartType(chartType);
    }

    @Override
    public final void onReload() {
        // A reload only pauses the renderer; NetValueActivity calls this when loaded net-worth
        // data is null.
        chartView.pauseRenderer();
    }

    @Override
    public final void onRelease() {
        // Release resets the view's realtime state; callers do this before dropping or rebuilding
        // the controller.
        chartView.resetRealtime();
    }
}
