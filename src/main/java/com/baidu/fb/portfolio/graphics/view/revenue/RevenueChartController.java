/*
 * Builds one TrendChartView in the given container, optionally with a right-side panel, and
 * forwards series data, pause and release requests to it. onStart must run before the other
 * methods, because they all use the chart view that it creates. Each onStart call adds new views,
 * so callers clear the container first. Panel selections switch among the four seven-day types and
 * record the choice in CandleRightPanel's static defaultChartType, which is shared by all panels.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.portfolio.graphics.view.CandleRightPanel;
import com.baidu.fb.portfolio.graphics.view.TrendChartCallback;
import com.baidu.fb.portfolio.graphics.view.TrendChartListener;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

/**
 * 图形展示控制类
 *
 */
public final class RevenueChartController extends TrendChartListener {
	private final LayoutInflater inflater;
	private final ViewGroup container;
	private CandleRightPanel rightPanel;
	private final Context context;
	private final TrendChartCallback callback;

	private TrendChartView chartView;
	private TrendChartView.ChartType chartType;
	private final int derivativeType;
	private final int secondMarketFundType;

	public RevenueChartController(LayoutInflater inflater, ViewGroup container, Context context, TrendChartView.ChartType type, TrendChartCallback callback, int derivativeType, int secondMarketFundType) {
		this.inflater = inflater;
		this.container = container;
		this.context = context;
		this.chartType = type;
		this.callback = callback;
		this.derivativeType = derivativeType;
		this.secondMarketFundType = secondMarketFundType;
	}

	/**
	 * 拼装图形
	 */
	@Override
	public void onStart() {
		// The chart is always added first; with a right panel the row is shared by weight, the
		// chart taking 14/15 of it as in the net-worth chart.
		chartView = new TrendChartView(context, chartType, null, callback, 20, true, derivativeType);
		container.addView(chartView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 14));

		// The panel is added only for derivative type 5. It takes weight 1 beside the chart, with
		// a 1 dp top margin and a 10 dp right margin, and its static default type is set before
		// initView runs.
		if (derivativeType == 5) {
			rightPanel = (CandleRightPanel) inflater.inflate(R.layout.layout_trendchart_candles_right_panel, null);
			CandleRightPanel.defaultChartType = chartType;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(0, DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context, 10), 0);
			container.addView(rightPanel, params);
			rightPanel.initView(container, new RightPanelListener(), derivativeType, secondMarketFundType, true);
		}
	}

	/**
	 * 更新数据。
	 */
	@Override
	public void onDataRangeRequested(ChartDataSet<?> series, int start, int end) {
		// Only SevenAnnualSeries data is drawn; start and end are ignored, so the whole series
		// goes to the chart.
		if (series instanceof SevenAnnualSeries) {
			chartView.setLineData((SevenAnnualSeries)series);
		}
	}

	@Override
	public void onChartTypeChanged(TrendChartView.ChartType type) {
	}

	@Override
	public void onReload() {
		// The activity calls this when a loaded series is null or empty, so the chart's renderer
		// is paused instead of being given data.
		chartView.pauseRenderer();
	}

	/**
	 * 释放图形
	 */
	@Override
	public void onRelease() {
		// Release only resets the chart's realtime state; the views stay in the container until
		// the owner removes them.
		chartView.resetRealtime();
	}

	/**
	 * 右边的信息栏点击后的回调方法。
	 *
	 */
	final class RightPanelListener implements CandleRightPanel.PanelListener {

		@Override
		public void onMacdToggled() {
		}

		@Override
		public void onKdjToggled() {
		}

		@Override
		public void onRsiToggled() {
		}

		@Override
		public void onNoAdjustClicked() {
		}

		@Override
		public void onBeforeAdjustClicked() {
		}

		@Override
		public void onIndexSelected() {
			// Each handler switches only when the type differs, updating the field, then the
			// panel's static default, then the chart. The index button maps to SEVEN_ANNUAL_1,
			// worth to 3, month range to 6 and period to 12; the remaining callbacks do nothing.
			if (chartType != TrendChartView.ChartType.SEVEN_ANNUAL_1) {
				chartType = TrendChartView.ChartType.SEVEN_ANNUAL_1;
				CandleRightPanel.defaultChartType = chartType;
				chartView.selectChartType(chartType);
			}
		}

		@Override
		public void onPeriodSelected() {
			if (chartType != TrendChartView.ChartType.SEVEN_ANNUAL_12) {
				chartType = TrendChartView.ChartType.SEVEN_ANNUAL_12;
				CandleRightPanel.defaultChartType = chartType;
				chartView.selectChartType(chartType);
			}
		}

		@Override
		public void onMonthRangeSelected() {
			if (chartType != TrendChartView.ChartType.SEVEN_ANNUAL_6) {
				chartType = TrendChartView.ChartType.SEVEN_ANNUAL_6;
				CandleRightPanel.defaultChartType = chartType;
				chartView.selectChartType(chartType);
			}
		}

		@Override
		public void onYearRangeSelected() {
		}

		@Override
		public void onWorthRangeSelected() {
			if (chartType != TrendChartView.ChartType.SEVEN_ANNUAL_3) {
				chartType = TrendChartView.ChartType.SEVEN_ANNUAL_3;
				CandleRightPanel.defaultChartType = chartType;
				chartView.selectChartType(chartType);
			}
		}

		@Override
		public void onSevenAnnualSelected() {
		}

		@Override
		public void onDividendChanged() {
		}

	}

}
