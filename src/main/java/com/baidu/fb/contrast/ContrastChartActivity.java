/*
 * Shows a full-screen, landscape comparison chart for the stocks held by CompareDataManager. Tabs
 * select the chart period, with an intraday tab present only in minute mode. Tab changes arrive
 * through ContrastSlideTabListener, which reaches into the package-private fields. The chart
 * reports back through RenderListener: a refresh request shows the chart panel, and new data or
 * values show the top panel with the per-stock rates. The panels and chart are built only when the
 * stock list is non-null, so updateChart does nothing before that.
 */
package com.baidu.fb.contrast;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.landscape.StaticCompareLChartView;
import com.baidu.fb.contrast.graphics.staticchart.RenderListener;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;
import com.baidu.fb.contrast.view.ContrastChartPanel;
import com.baidu.fb.contrast.view.ContrastTopPanel;
import com.baidu.fb.portfolio.graphics.widgets.SlideTabs;

import java.util.ArrayList;
import java.util.HashMap;

public class ContrastChartActivity extends BaseFragmentActivity implements View.OnClickListener, RenderListener {
    private ContrastTopPanel chartPanel;

    /**
     * Package-private because ContrastSlideTabListener switches its chart type on tab changes.
     */
    ContrastChartPanel chartPresenter;

    private SlideTabs slideTabs;

    /**
     * Package-private because ContrastSlideTabListener rebinds and refreshes it on tab changes.
     */
    StaticCompareLChartView landscapeChart;

    private View chartLayout;

    /**
     * Chart period currently shown. It starts from CompareDataManager and is then driven by the
     * tab setters.
     */
    StaticCompareChartView.CompareChartType chartType;

    private TextView timeText;

    private TextView currentTimeText;

    private View closeButton;

    private ArrayList<StockStruct> stocks;

    private int selectorPosition;

    /**
     * Memberless callback passed each time a chart type is bound.
     */
    ViewHolder chartCallback = new EmptyChartCallback();

    private void updateChart(boolean update, HashMap<String, Float> rates) {
        // Returns quietly until onCreate has built both panels, which happens only when stocks
        // exist.
        if (chartPanel == null || chartPresenter == null) {
            return;
        }

        // The chart panel and the rates panel are shown one at a time. True shows the chart; false
        // shows the rates.
        if (update) {
            chartPanel.hide();
            chartPresenter.show();
        } else {
            chartPanel.show();
            chartPanel.setRates(rates);
            chartPresenter.hide();
        }
    }

    protected final void setChartTypeForTab(final int current) {
        // Tabs 0 to 5 map to daily, five days, one month, three months, six months and one year.
        // Any other index falls back to daily.
        switch (current) {
            case 0:
                chartType = StaticCompareChartView.CompareChartType.DAILY;
                break;
            case 1:
                chartType = StaticCompareChartView.CompareChartType.FIVEDAYS;
                break;
            case 2:
                chartType = StaticCompareChartView.CompareChartType.MONTH;
                break;
            case 3:
                chartType = StaticCompareChartView.CompareChartType.MONTH_3;
                break;
            case 4:
                chartType = StaticCompareChartView.CompareChartType.MONTH_6;
                break;
            case 5:
                chartType = StaticCompareChartView.CompareChartType.YEAR;
                break;
            default:
                chartType = StaticCompareChartView.CompareChartType.DAILY;
        }
    }

    @Override
    public final void onDataUpdated(StaticCompareChartView.CompareChartType type,
            HashMap<String, Float> standard, int time) {
        this.updateChart(false, standard);
        if (timeText != null) {
            String text = "";
            if (type == StaticCompareChartView.CompareChartType.DAILY) {
                // time is in seconds. It is widened to long before multiplying, because int
                // arithmetic would overflow once time exceeds about 2.1 million.
                text = LoginHelper.formatHourMinute(((long) time) * 1000);
            } else {
                // Appending "000" to the seconds and parsing gives the same milliseconds. For
                // example, 1000000 becomes 1000000000.
                text = com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(time + "000"));
            }
            timeText.setText(text);
        }
    }

    @Override
    public final void onValuesUpdated(HashMap<String, Float> currentRates) {
        this.updateChart(false, currentRates);
    }

    protected final void setChartTypeForTabNoIntraday(final int current) {
        // Without the intraday tab every period moves down one index, so 0 is five days and 4 is
        // one year. Daily is only the fallback.
        switch (current) {
            case 0:
                chartType = StaticCompareChartView.CompareChartType.FIVEDAYS;
                break;
            case 1:
                chartType = StaticCompareChartView.CompareChartType.MONTH;
                break;
            case 2:
                chartType = StaticCompareChartView.CompareChartType.MONTH_3;
                break;
            case 3:
                chartType = StaticCompareChartView.CompareChartType.MONTH_6;
                break;
            case 4:
                chartType = StaticCompareChartView.CompareChartType.YEAR;
                break;
            default:
                chartType = StaticCompareChartView.CompareChartType.DAILY;
        }
    }

    @Override
    public final boolean canSwipeBack() {
        return false;
    }

    @Override
    public final void onRefreshRequested() {
        this.updateChart(true, null);
    }

    @Override
    protected final void applyTheme() {
        if (CommonEnv.getNightMode()) {
            setTheme(R.style.ThemeGST_Dark_FullScreen);
        } else {
            setTheme(R.style.ThemeGST_Light_FullScreen);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.contrast_close_Iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        // The tab position defaults to 0 when the intent has no extra.
        if (getIntent() != null) {
            selectorPosition = getIntent().getIntExtra("selector_item_position", 0);
        }
        stocks = CompareDataManager.getInstance().stocks;
        final Window window = this.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        // The orientation is fixed to landscape before the landscape layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        this.setContentView(R.layout.contrast_detail_landscape_layout);
        chartLayout = findViewById(R.id.chart_layout);
        currentTimeText = (TextView) findViewById(R.id.contrast_current_time_tv);
        currentTimeText.setText(CompareDataManager.getInstance().getBaseDateString());
        closeButton = findViewById(R.id.contrast_close_Iv);
        timeText = (TextView) findViewById(R.id.contrast_time_tv);
        closeButton.setOnClickListener(this);
        // With no stocks, the tabs, panels and chart are left unset.
        if (stocks != null) {
            chartType = CompareDataManager.getInstance().getChartType();
            slideTabs = (SlideTabs) findViewById(R.id.stockdetailsKlineTab);
            String[] tabStrings = null;
            if (CompareDataManager.getInstance().isMinuteMode()) {
                tabStrings = getResources().getStringArray(R.array.contrast_detail_slide_tabs);
            } else {
                tabStrings = getResources().getStringArray(R.array.contrast_detail_slide_tabs_no_minuts);
                // The list without the minute tab is one shorter, so the position shifts down by
                // one. A position of 3 becomes 2, which is three months in both tables. The daily
                // tab, 0, would give -1, so it is clamped to the first tab. Only the highlighted
                // tab depends on this; chartType comes from CompareDataManager.
                selectorPosition -= 1;
                selectorPosition = selectorPosition == -1 ? 0 : selectorPosition;
            }
            slideTabs.initTabs(slideTabs, tabStrings);

            slideTabs.setCheckedTab(selectorPosition);
            slideTabs.setOnSlideTabCheckedChangeListener(new ContrastSlideTabListener(this));

            chartPanel = new ContrastTopPanel(chartLayout, stocks, (byte) 0);
            // Both panels sit on the same layout; updateChart(true) starts with the chart panel
            // visible.
            chartPresenter = new ContrastChartPanel(chartLayout, stocks, true);
            chartPresenter.selectChartType(chartType);
            updateChart(true, null);

            landscapeChart = (StaticCompareLChartView) chartLayout.findViewById(R.id.static_compare_chart);

            // The chart reports refreshes and data back to this activity through the
            // RenderListener methods.
            landscapeChart.setITrendChatHoldListener(this);
            // Bind, reset and set type, in the same order the tab listener uses.
            landscapeChart.bindChartType(chartType, chartCallback);
            landscapeChart.reset();
            landscapeChart.setChartType(chartType);
            StaticCompareData landscapeData = new StaticCompareData(CompareDataManager.getInstance().getCompareData().item);
            landscapeChart.setChartData(landscapeData);
        }
    }
}
