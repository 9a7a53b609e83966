package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 横屏K线面板：左侧K线图，右侧指标与复权面板
 */
public final class CandleChartPanel extends TrendChartListener {
    private final Context context;
    private final ViewGroup container;
    private final KLineConfig.StockExchangeType exchangeType;
    private final TrendChartActivity.ChartEventListener callbacks;
    private final int derivativeType;
    private final CandleRightPanel.PanelListener panelListener;
    private TrendChartView.ChartType chartType;
    private TrendChartView chartView;

    /**
     * Only stores its arguments. The views are created in onStart.
     */
    public CandleChartPanel(Context context, ViewGroup container, TrendChartView.ChartType chartType,
            KLineConfig.StockExchangeType exchangeType, TrendChartActivity.ChartEventListener callbacks,
            int derivativeType, CandleRightPanel.PanelListener panelListener, TwoButtonDialog dialog) {
        this.context = context;
        this.container = container;
        this.chartType = chartType;
        this.exchangeType = exchangeType;
        this.callbacks = callbacks;
        this.derivativeType = derivativeType;
        this.panelListener = panelListener;
    }

    /**
     * The chart takes four fifths of the row and the indicator panel the rest.
     */
    @Override
    public void onStart() {
        chartView = new TrendChartView(context, chartType, exchangeType, callbacks, 0, true, derivativeType);
        container.addView(chartView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
        CandleRightPanel rightPanel = (CandleRightPanel) LayoutInflater.from(context).inflate(
                R.layout.layout_trendchart_candles_right_panel, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context, 10), 0);
        container.addView(rightPanel, params);
        rightPanel.initView(container, panelListener, derivativeType, 0, false);
    }

    /**
     * Only K-line data sets are drawn here.
     */
    @Override
    public void onDataRangeRequested(ChartDataSet<?> dataSet, int startIndex, int endIndex) {
        if (dataSet instanceof KlineDataSet) {
            chartView.setDataRange(dataSet, startIndex, endIndex);
        }
    }

    /**
     * Pages of older bars are appended to the chart.
     */
    public void setKlineData(KlineDataSet data) {
        chartView.appendData(data);
    }

    /**
     * The loader has no older bars: the chart stops paging.
     */
    public void onNoMoreData() {
        chartView.onNoMoreData();
    }

    /**
     * Starts the chart again on the given type; the caller then requests the data.
     */
    public void selectChartType(TrendChartView.ChartType type) {
        chartType = type;
        chartView.resetChart(type, 0, true);
        chartView.selectChartType(type);
    }

    /**
     * The indicator values are computed when a data set is built, so a new indicator reloads the
     * data.
     */
    public void refreshIndicators() {
        callbacks.onChartTypeSelected(chartType);
    }

    @Override
    public void onChartTypeChanged(TrendChartView.ChartType type) {
        chartType = type;
        chartView.resetChart(type, 0, true);
    }

    @Override
    public void onReload() {
        chartView.pauseRenderer();
    }

    @Override
    public void onRelease() {
        chartView.resetRealtime();
    }
}
