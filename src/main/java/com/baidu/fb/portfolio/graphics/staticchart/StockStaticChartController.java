/*
 * Runs the chart area of a stock or fund detail page. It builds the period tabs for the page type
 * and maps the checked tab, plus the shared popup index, to a chart type. It then asks
 * CacheController for timelines or candles, or FundDataLoader for net-worth or seven-day annual
 * series. The nested listeners push the results into the StaticTrendChartView, switch the flipper
 * to show the chart, and keep the hasData and dataReady flags. init must run first, because it
 * creates the handler, tabs, popups and view references that the other methods use. Refreshes are
 * debounced by posting refreshRunnable 250 ms ahead on the handler, and the static tab and period
 * fields are shared by every instance.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.chart.CacheController;
import com.baidu.fb.common.chart.ChartCallback;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.common.fund.FundDataListener;
import com.baidu.fb.common.fund.FundDataLoader;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.IndicatorChartBuilder;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.KLineHoldHeader;
import com.baidu.fb.portfolio.graphics.view.MinuteHoldHeader;
import com.baidu.fb.portfolio.graphics.view.NetWorthHoldHeader;
import com.baidu.fb.portfolio.graphics.view.SevenHoldHeader;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.widgets.SlideTabs;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsfragmentBase;
import com.baidu.fb.portfolio.stockdetails.widgets.MinutePopupWindow;
import com.baidu.fb.portfolio.stockdetails.widgets.YearPopupWindow;

import dalberen.pb.Mash;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;
import dalberen.pb.StockBets;
import dalberen.pb.TimeLine;

/**
 * 负责处理详情页面tab切换问题，将对应的图表类型传给StaticTrendChartView，并请求刷新数据
 */
public final class StockStaticChartController {
    /**
     * Root view that init searches for the chart container, the chart, the flipper and the header
     * group.
     */
    private final View rootView;
    private FrameLayout chartContainer;

    /**
     * Created in init and null before it. refreshData uses it to post refreshRunnable with a delay
     * after cancelling any pending post, and TabSelectListener does the same.
     */
    Handler handler;
    final Context context;

    /** 当前图表类型 */
    TrendChartView.ChartType chartType = TrendChartView.ChartType.MINUTES;
    /**
     * Found in init. It receives each new chart type, is paused before a request goes out, and is
     * loaded or reset by the data callbacks.
     */
    StaticTrendChartView trendChart;
    /** 交易所类型 */
    private KLineConfig.StockExchangeType stockExchange;
    /**
     * Taken from the fragment in init. Tab ids 5 and 6 are the minute-K and long-period tabs,
     * which open period popups instead of switching directly.
     */
    SlideTabs tabs;

    /** 数据请求 */
    CacheController trendRequest;
    /**
     * Created only for page types 5, 12 and 13. trendRequest is created for every page type except
     * 12 and 13, so page 5 has both loaders.
     */
    FundDataLoader worthRequest;
    /**
     * The one listener instance handed to CacheController in init. Its methods write back into
     * this controller's fields.
     */
    private final StockDataListener dataListener = new StockDataListener();
    /**
     * The set last delivered by onIndexChanged or onIndexRangeChanged. onKlineSelected builds the
     * indicator overlay from it.
     */
    private KlineDataSet lastData;

    /**
     * Starts true. While it is true, refreshChart on a non-fund page always requests data,
     * whatever the adjust argument is.
     */
    boolean initialLoad = true;
    /**
     * Set true when a callback loads data that has items, and false on an error, on the not-listed
     * status, or on an empty K-line set.
     */
    boolean hasData = false;
    /** 是否已加载分时数据 */
    private boolean dataReady = false;

    public long lastRefreshTime = 0L;

    /**
     * Copied from the fragment. Types 5, 12 and 13 are fund pages with their own tabs, loaders and
     * chart types. Types 0, 4, 14, 15 and 17 use the extended stock tab set.
     */
    final int pageType;
    final String stockCode;
    final String exchangeCode;
    final StockDetailsfragmentBase fragment;

    // tab选择刷新Runnable
    public Runnable refreshRunnable = new ChartTypeSwitcher(this);
    // 分时图呼吸点
    BreatheIndicator breatheIndicator;
    // 选中的Tab
    static int selectedTabId;
    // 选中的周期索引
    private static int selectedMinuteIndex;
    // 分钟弹出窗口
    MinutePopupWindow minutePeriodPopup;
    // 年K弹出窗口
    YearPopupWindow yearPeriodPopup;
    /**
     * Passed to dataBuilder.buildChart each time a candle is selected.
     */
    boolean adjustFlag;
    // K线/分时图view flipper
    ViewAnimator trendFlipper;
    // 数据header view group
    ViewAnimator headerGroup;
    // 分时图header view
    private MinuteHoldHeader minuteHeader;
    // K线header view
    private KLineHoldHeader klineHeader;
    // 基金净值header view
    private NetWorthHoldHeader netWorthHeader;
    // 七日年化收益率view
    private SevenHoldHeader sevenHeader;

    // 附图生成
    private IndicatorChartBuilder dataBuilder;

    /**
     * Mode of the last timeline chart received. The breathe indicator is shown only while it
     * equals 1.
     */
    private int dataMode;

    /**
     * Only copies the stock code, market and page type from the fragment. Views, tabs, loaders and
     * the handler stay unset until init runs.
     */
    public StockStaticChartController(Context context, final StockDetailsfragmentBase fragment, final View rootView) {
        this.context = context;
        this.fragment = fragment;
        this.rootView = rootView;

        pageType = fragment.stockType;
        stockCode = fragment.fullCode;
        exchangeCode = fragment.market;

        dataBuilder = new IndicatorChartBuilder();
    }

    /**
     * 分钟K线周期选择
     *
     * @param selected 选中周期索引
     * @param title 选中周期标题
     */
    final void selectMinutePeriod(int selected, String title) {
        // Case 0 records its event and then falls through into default. So index 0 and any index
        // outside 0..5 both give KMINUTES_1, but only 0 records the event. For example, selected 3
        // gives KMINUTES_30.
        switch (selected) {
            case 0:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_1minCK", "A_Stk_ver_1minCK");
            default:
                this.chartType = TrendChartView.ChartType.KMINUTES_1;
                break;
            case 1:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_5minCK", "A_Stk_ver_5minCK");
                this.chartType = TrendChartView.ChartType.KMINUTES_5;
                break;
            case 2:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_15minCK", "A_Stk_ver_15minCK");
                this.chartType = TrendChartView.ChartType.KMINUTES_15;
                break;
            case 3:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_30minCK", "A_Stk_ver_30minCK");
                this.chartType = TrendChartView.ChartType.KMINUTES_30;
                break;
            case 4:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_60minCK", "A_Stk_ver_60minCK");
                this.chartType = TrendChartView.ChartType.KMINUTES_60;
                break;
            case 5:
                LogUtil.recordUserTapEvent(context, "A_Stk_ver_120minCK", "A_Stk_ver_120minCK");
                this.chartType = TrendChartView.ChartType.KMINUTES_120;
                break;
        }
        // Stores the index, relabels the tab and issues the K-line request for the type chosen
        // above.
        applyTabSelection(selected, title);
    }

    /**
     * 年K线选择
     *
     * @param selected 选中周期索引
     * @param title 选中周期标题
     */
    final void selectKPeriod(int selected, String title) {
        // Indexes 0 to 5 map to 1, 3 and 6 months, then 1, 3 and 5 years. Any other index falls
        // back to one month and records the same event as index 0.
        switch (selected) {
            case 0:// k线-1月
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_1M", "A_Stk_Ver_1M");
                this.chartType = TrendChartView.ChartType.KMONTH_1;
                break;
            case 1:// k线-3月
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_3M", "A_Stk_Ver_3M");
                this.chartType = TrendChartView.ChartType.KMONTH_3;
                break;
            case 2:// k线-6月
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_6M", "A_Stk_Ver_6M");
                this.chartType = TrendChartView.ChartType.KMONTH_6;
                break;
            case 3:// k线-1年
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_1Y", "A_Stk_Ver_1Y");
                this.chartType = TrendChartView.ChartType.KYEAR_1;
                break;
            case 4:// k线-3年
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_3Y", "A_Stk_Ver_3Y");
                this.chartType = TrendChartView.ChartType.KYEAR_3;
                break;
            case 5:// k线-5年
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_5Y", "A_Stk_Ver_5Y");
                this.chartType = TrendChartView.ChartType.KYEAR_5;
                break;
            default:
                // 默认1月
                LogUtil.recordUserTapEvent(context, "A_Stk_Ver_1M", "A_Stk_Ver_1M");
                chartType = TrendChartView.ChartType.KMONTH_1;
                break;
        }
        applyTabSelection(selected, title);
    }

    /**
     * 请求K线数据
     *
     * @param cType 当前请求的类型
     */
    final void requestKLineData(final TrendChartView.ChartType cType) {
        // The period code sent to loadCandles. Each chart type has its own code, for example
        // KMINUTES_15 sends 7 and KYEAR_1 sends 14. Types not listed, such as MINUTES and
        // FIVEDAYS, keep the starting value 11, the same as KMONTH_1.
        int days = 11;
        // Only the types listed here change the code. For example, DAILY sends 1 and KMINUTES_120
        // sends 10.
        switch (cType) {
            case KMINUTES_1:
                days = 5;
                break;
            case KMINUTES_5:
                days = 6;
                break;
            case KMINUTES_15:
                days = 7;
                break;
            case KMINUTES_30:
                days = 8;
                break;
            case KMINUTES_60:
                days = 9;
                break;
            case KMINUTES_120:
                days = 10;
                break;
            case DAILY:
                days = 1;
                break;
            case WEEKLY:
                days = 3;
                break;
            case MONTHLY:
                days = 4;
                break;
            case KMONTH_1:
                days = 11;
                break;
            case KMONTH_3:
                days = 12;
                break;
            case KMONTH_6:
                days = 13;
                break;
            case KYEAR_1:
                days = 14;
                break;
            case KYEAR_3:
                days = 15;
                break;
            case KYEAR_5:
                days = 16;
                break;
        }

        // These calls run before every K-line request; keep them ahead of loadCandles.
        CommonEnv.refreshEnv();
        // The period code comes from cType, while the period seconds come from the chartType
        // field. Both describe the same chart only when the caller passes the current type.
        trendRequest.loadCandles(stockCode, exchangeCode, pageType, 0, days, 60,
                KLineConfig.periodSeconds(this.chartType));
    }

    /**
     * 周期选择应用，处理title/请求
     *
     * @param index 选择的index
     * @param title 选择的标题
     */
    private void applyTabSelection(int index, String title) {
        // Stored in the static selectedTabId, which getSelectedTabIndex and resolveChartType read
        // later.
        selectedTabId = this.tabs.getCheckedTabId();
        CheckedTextView selectedTab = this.tabs.getTab(selectedTabId);
        // A null or empty title keeps the tab's existing label.
        if (selectedTab != null && !TextUtils.isEmpty(title)) {
            selectedTab.setText(title);
        }

        // One static index serves both popups, so getKMinuteType and getKMonthType read the same
        // value and rebuild the type after the page is recreated.
        selectedMinuteIndex = index;
        // The chart gets the new type and its rendering is paused before the request goes out, so
        // the previous type's data is not drawn under the new layout.
        this.trendChart.setChartType(chartType);
        this.trendChart.updateChartType(this.chartType);
        this.trendChart.pauseRender();
        // 请求数据
        this.requestKLineData(this.chartType);
    }

    /**
     * True only for the six month and year periods. onKlineSelected passes the negation to
     * buildChart.
     */
    public static boolean isLongPeriod(final TrendChartView.ChartType type) {
        return type == TrendChartView.ChartType.KMONTH_1 || type == TrendChartView.ChartType.KMONTH_3
                || type == TrendChartView.ChartType.KMONTH_6 || type == TrendChartView.ChartType.KYEAR_1
                || type == TrendChartView.ChartType.KYEAR_3 || type == TrendChartView.ChartType.KYEAR_5;
    }

    /**
     * Mirrors selectMinutePeriod without recording events. For example, index 4 gives KMINUTES_60,
     * and an index outside 0..5 gives KMINUTES_1.
     */
    private static TrendChartView.ChartType getKMinuteType() {
        TrendChartView.ChartType cType = TrendChartView.ChartType.KMINUTES_1;
        switch (selectedMinuteIndex) {
            case 0:
                cType = TrendChartView.ChartType.KMINUTES_1;
                break;
            case 1:
                cType = TrendChartView.ChartType.KMINUTES_5;
                break;
            case 2:
                cType = TrendChartView.ChartType.KMINUTES_15;
                break;
            case 3:
                cType = TrendChartView.ChartType.KMINUTES_30;
                break;
            case 4:
                cType = TrendChartView.ChartType.KMINUTES_60;
                break;
            case 5:
                cType = TrendChartView.ChartType.KMINUTES_120;
                break;
            default:
                cType = TrendChartView.ChartType.KMINUTES_1;
                break;
        }
        return cType;
    }

    /**
     * Same shared index with the long-period mapping. For example, index 3 gives KYEAR_1, and an
     * out-of-range index gives KMONTH_1.
     */
    private static TrendChartView.ChartType getKMonthType() {
        TrendChartView.ChartType type = TrendChartView.ChartType.KMONTH_1;
        switch (selectedMinuteIndex) {
            case 0:// k线页，1月
                type = TrendChartView.ChartType.KMONTH_1;
                break;
            case 1:// k线页，3月
                type = TrendChartView.ChartType.KMONTH_3;
                break;
            case 2:// k线页，6月
                type = TrendChartView.ChartType.KMONTH_6;
                break;
            case 3:// k线页，1年
                type = TrendChartView.ChartType.KYEAR_1;
                break;
            case 4:// k线页，3年
                type = TrendChartView.ChartType.KYEAR_3;
                break;
            case 5:// k线页，5年
                type = TrendChartView.ChartType.KYEAR_5;
                break;
            default:// k线页，1月
                type = TrendChartView.ChartType.KMONTH_1;
                break;
        }
        return type;
    }

    /**
     * Derives the chart type from the visible tab index and the page type. For example, on page
     * type 0 with tab 5 and shared index 2, the result is KMINUTES_15.
     */
    final TrendChartView.ChartType resolveChartType() {
        TrendChartView.ChartType type = TrendChartView.ChartType.MINUTES;

        int currentPosition = getSelectedTabIndex();
        // Off-exchange fund page (type 12). Tabs 3 and 4 both give the twelve-month series, and
        // tab 0 or any other index gives one month.
        if (pageType == 12) {
            switch (currentPosition) {
                case 1:// 三月
                    type = TrendChartView.ChartType.WORTH_3;
                    break;
                case 2:// 六月
                    type = TrendChartView.ChartType.WORTH_6;
                    break;
                case 4:
                case 3:// 一年
                    type = TrendChartView.ChartType.WORTH_12;
                    break;
                default:// 一月
                    type = TrendChartView.ChartType.WORTH_1;
                    break;
            }
        } else if (pageType == 5) {
            // Page type 5 shows net worth on tab 1 instead of the five-day chart, and uses the
            // same K-line mapping as stocks for tabs 2 to 6.
            switch (currentPosition) {
                case 1:// 净值
                    type = TrendChartView.ChartType.WORTH;
                    break;
                case 2:// 日K
                    type = TrendChartView.ChartType.DAILY;
                    break;
                case 3:// 周K
                    type = TrendChartView.ChartType.WEEKLY;
                    break;
                case 4:// 月K
                    type = TrendChartView.ChartType.MONTHLY;
                    break;
                case 5:// 分钟K线
                    type = getKMinuteType();
                    break;
                case 6:
                    type = getKMonthType();
                    break;
                default:// 分时
                    type = TrendChartView.ChartType.MINUTES;
                    break;
            }
        } else if (pageType == 13) {
            // Seven-day annual page (type 13). Tab 0 or any index above 3 gives the one-month
            // series.
            switch (currentPosition) {
                case 1:// 3个月
                    type = TrendChartView.ChartType.SEVEN_ANNUAL_3;
                    break;
                case 2:// 6月
                    type = TrendChartView.ChartType.SEVEN_ANNUAL_6;
                    break;
                case 3:// 一年
                    type = TrendChartView.ChartType.SEVEN_ANNUAL_12;
                    break;
                default:// 一月
                    type = TrendChartView.ChartType.SEVEN_ANNUAL_1;
                    break;
            }
        } else {
            switch (currentPosition) {
                case 0:// 分时
                    type = TrendChartView.ChartType.MINUTES;
                    break;
                case 1:// 五日
                    type = TrendChartView.ChartType.FIVEDAYS;
                    break;
                case 2:// 日K
                    type = TrendChartView.ChartType.DAILY;
                    break;
                case 3:// 周K
                    type = TrendChartView.ChartType.WEEKLY;
                    break;
                case 4:// 月K
                    type = TrendChartView.ChartType.MONTHLY;
                    break;
                case 5:// 分钟K线
                    type = getKMinuteType();
                    break;
                case 6:// 长周期K线
                    type = getKMonthType();
                    break;
                default:// 分时
                    type = TrendChartView.ChartType.MINUTES;
                    break;
            }
        }

        return type;
    }

    /**
     * 请求图表
     *
     * @param cType 请求的图表类型
     */
    final void loadChart(final TrendChartView.ChartType cType) {
        // 股票状态
        int stockStatus = this.getStockStatus();
        // Only MINUTES and FIVEDAYS go to requestTimeline, with 0 and 2 as the fourth argument.
        // Every other type, including fund types, goes to requestKLineData.
        switch (cType) {
            case MINUTES:
                // The series length is set for the type and exchange before the chart changes type
                // and the request is made.
                KLineConfig.timeSeriesLength(TrendChartView.ChartType.MINUTES, true, stockExchange, pageType);
                this.trendChart.updateChartType(cType);
                this.trendChart.pauseRender();
                this.trendRequest.requestTimeline(stockCode, exchangeCode, pageType, 0, false,
                        stockStatus);
                break;
            case FIVEDAYS:
                KLineConfig.timeSeriesLength(TrendChartView.ChartType.FIVEDAYS, true, stockExchange, pageType);
                this.trendChart.updateChartType(cType);
                this.trendChart.pauseRender();
                this.trendRequest.requestTimeline(stockCode, exchangeCode, pageType, 2, false,
                        stockStatus);
                break;
            default:
                this.requestKLineData(cType);
                break;
        }
    }

    /**
     * When the stored tab is missing or hidden, the widget's next visible tab id is used instead.
     * An example is tab 5 on a non-A-share stock page.
     */
    private int getSelectedTabIndex() {
        CheckedTextView selectedTab = this.tabs.getTab(selectedTabId);
        boolean isCurrentTabVisible = selectedTab != null && selectedTab.getVisibility() == View.VISIBLE;
        return isCurrentTabVisible ? selectedTabId : this.tabs.getNextVisibleTabId(selectedTabId);
    }

    /**
     * Returns 0 when the bets, the snapshot or the basic info are null. The value is passed to
     * requestTimeline.
     */
    final int getStockStatus() {
        int stockStatus = 0;
        StockBets bets = this.fragment.getStockBets();
        if (bets != null && bets.snapShot != null && bets.snapShot.stockBasic != null) {
            stockStatus = bets.snapShot.stockBasic.stockStatus;
        }
        return stockStatus;
    }

    /**
     * Picks the loaders by page type first. A null code or market, or an unrecognised exchange,
     * logs an error and returns before any tab, popup or view setup.
     */
    public final void init() {
        if (this.pageType == 5
                || this.pageType == 12
                || pageType == 13) {
            this.worthRequest = new FundDataLoader(new TrendDataListener());
        }
        if (this.pageType != 13
                && this.pageType != 12) {
            this.trendRequest = new CacheController(this.dataListener);
        }

        if (this.stockCode == null || this.exchangeCode == null) {
            LogUtils.error("stockCode or stockExchange is null");
            return;
        }

        // 解析交易所
        stockExchange = KLineConfig.parseExchange(this.exchangeCode);
        if (stockExchange == KLineConfig.StockExchangeType.UNDEFINE) {
            LogUtils.error("illegal stockexchange");
            return;
        }

        String[] slideTabString;
        // Chooses the tab label array. Types 0, 4, 14, 15 and 17 get the extended stock set, each
        // fund type gets its own set, and every other type gets the basic stock set.
        if (this.pageType == 4
                || this.pageType == 0
                || this.pageType == 14
                || this.pageType == 15) {
            slideTabString = context.getResources().getStringArray(R.array.stock_detail_slide_tabs_ext);
        } else if (this.pageType == 5
                || this.pageType == 12
                || pageType == 13) {
            if (this.pageType == 5) {
                slideTabString = context.getResources().getStringArray(R.array.fund_in_detail_slide_tabs_ext);
            } else if (this.pageType == 12) {
                slideTabString = context.getResources().getStringArray(R.array.fund_out_detail_slide_tabs);
            } else {
                slideTabString = context.getResources().getStringArray(R.array.fund_seven_detail_slide_tabs);
            }
        } else if (this.pageType == 17) {
            slideTabString = context.getResources().getStringArray(R.array.stock_detail_slide_tabs_ext);
        } else {
            slideTabString = context.getResources().getStringArray(R.array.stock_detail_slide_tabs);
        }

        this.tabs = this.fragment.getKlineTabs();
        // Tabs are rebuilt from scratch on every init, so calling init again replaces the earlier
        // labels.
        this.tabs.removeAllTabs();
        this.tabs.initTabs(tabs, slideTabString);
        // 默认隐藏分钟K线和长周期K线tab
        this.tabs.hideTab(6);
        this.tabs.hideTab(5);

        // On stock pages the minute-K tab appears only for A shares with the CommonEnv switch on.
        // Page type 5 always shows it.
        if (this.pageType == 4
                || this.pageType == 14
                || this.pageType == 15
                || this.pageType == 0) {
            // A股按开关显示分钟K线tab
            if (stockExchange == KLineConfig.StockExchangeType.A && CommonEnv.isMinuteKLineEnabled()) {
                this.tabs.showTab(5);
            }
        } else if (this.pageType == 5) {
            this.tabs.showTab(5);
        }

        // The long-period tab appears for HK or US stocks and for page type 17, independent of the
        // minute-K rule above.
        if (stockExchange == KLineConfig.StockExchangeType.HK || stockExchange == KLineConfig.StockExchangeType.US || pageType == 17) {
            this.tabs.showTab(6);
        }

        // 设置tab图标
        this.tabs.setTabIcon(5);
        this.tabs.setTabIcon(6);

        // The Handler is bound to the looper of the thread that runs init.
        this.handler = new Handler();

        // 周期选择弹窗
        this.minutePeriodPopup = new MinutePopupWindow((Activity) context, Gravity.TOP);
        this.yearPeriodPopup = new YearPopupWindow((Activity) context, Gravity.TOP);

        this.chartContainer = (FrameLayout) this.rootView.findViewById(R.id.LayoutStaticTrendChart);
        this.trendChart = (StaticTrendChartView) this.rootView.findViewById(R.id.staticKTrend);
        this.trendChart.setBreatheListener(new ChartBreatheListener());
        this.trendChart.setITrendChatHoldListener(new ChartHoldListener(this));
        this.breatheIndicator = (BreatheIndicator) this.rootView.findViewById(R.id.breathe);

        // Resolved from the stored static tab before setup, so a page opened again starts on the
        // previously selected chart.
        this.chartType = this.resolveChartType();
        StaticChartViewHelper viewHelper = new StaticChartViewHelper(this, (byte) 0);
        KLineConfig.timeSeriesLength(this.chartType, true, stockExchange, pageType);
        // The series length is set for the resolved type before setup hands the chart its type,
        // exchange, helper and page type.
        this.trendChart.setup(this.chartType, this.stockExchange, this.exchangeCode, viewHelper, pageType);

        this.chartContainer.requestTransparentRegion(this.trendChart);

        this.trendFlipper = (ViewAnimator) this.rootView.findViewById(R.id.trendChartFlipper);
        this.headerGroup = (ViewAnimator) this.rootView.findViewById(R.id.headerGroup);
        this.minuteHeader = (MinuteHoldHeader) this.headerGroup.findViewById(R.id.minuteHeader);
        this.klineHeader = (KLineHoldHeader) this.headerGroup.findViewById(R.id.klineHeader);
        this.netWorthHeader = (NetWorthHoldHeader) this.headerGroup.findViewById(R.id.netWorthHeader);
        this.sevenHeader = (SevenHoldHeader) this.headerGroup.findViewById(R.id.sevenHeader);

        // Child 1 stays visible until the first data callback switches the flipper to child 0.
        this.trendFlipper.setDisplayedChild(1);
        // The current page schedules a refresh at once. Otherwise only the checked tab is synced,
        // and data waits for a later refreshData.
        if (this.fragment.isCurrentPage()) {
            this.refreshData();
        } else {
            this.fragment.getKlineTabs().setCheckedTab(getSelectedTabIndex());
        }
        // Listeners are attached after the first refresh, so setCheckedTab above does not reach
        // TabSelectListener through them.
        this.tabs.setOnSlideTabCheckedChangeListener(new TabSelectListener(this));
        this.trendChart.setOnClickListener(new TrendChartClickListener(this));
        this.minutePeriodPopup.setItemClickCallback(new ChartSelectForwarder(this));
        this.minutePeriodPopup.setOnDismissListener(new ChartMenuDismissHandler(this));
        this.yearPeriodPopup.setItemClickCallback(new ChartErrorForwarder(this));
        this.yearPeriodPopup.setOnDismissListener(new ChartPopupDismissHandler(this));
    }

    /**
     * Receives CacheController results for timelines and candles. host points at the enclosing
     * controller, whose fields every callback updates.
     */
    public final class StockDataListener implements ChartCallback {
        private StockStaticChartController host;

        public StockDataListener() {
            host = StockStaticChartController.this;
        }

        /**
         * Shows child 0 first, even on error. When the fragment's status text equals the literal
         * checked here, the chart is cleared. Task 0 with a chart loads it if paging is set or the
         * chart has items, and otherwise only refreshes. Task 2 with paging clears the chart. Any
         * other case leaves the chart alone.
         */
        @Override
        public final void onChartReady(final TimelineChart chart, final int taskID, final int code,
                                       final boolean paging) {
            // 无数据/错误情况显示
            host.trendFlipper.setDisplayedChild(0);
            if (TextUtils.equals(host.fragment.getStatusText(), "\u672a\u4e0a\u5e02")) {
                // 未上市
                host.hasData = false;
                host.trendChart.resetChart();
            } else {
                if (taskID == 0 && chart != null) {
                    // Kept for ChartBreatheListener, which shows the breathe point only for mode
                    // 1.
                    host.dataMode = chart.getMode();
                    // dataReady is set only here. From then on, refreshChart sends onPriceUpdate
                    // instead of requesting the timeline again.
                    if (paging || chart.getItems().size() != 0) {
                        host.dataReady = true;
                        host.trendChart.loadData(chart);
                        host.hasData = true;
                    } else {
                        host.trendChart.refresh();
                    }
                } else if (taskID == 2 && paging) {
                    // 错误，清空图表
                    host.hasData = false;
                    host.trendChart.resetChart();
                }
            }
        }

        @Override
        public final void onMinuteSelected(final TimeLine minute) {
            host.minuteHeader.bindData(host.exchangeCode, host.pageType, minute);
        }

        /**
         * Binds the candle header, then rebuilds the indicator overlay from lastData and the
         * selected candle. The last argument is true for all but the long month and year periods.
         */
        @Override
        public final void onKlineSelected(final Mash selected, final int digits) {
            host.klineHeader.bindData(host.exchangeCode, host.pageType, selected, digits);

            // 附图
            ShapeGroup group = host.dataBuilder.buildChart(host.lastData, host.exchangeCode, host.pageType, selected,
                    host.trendChart.getStaticRender().getChartModel(), host.adjustFlag, !isLongPeriod(host.chartType));
            host.trendChart.getStaticRender().setOverlay(group);
        }

        /**
         * lastData is updated before the status check, so onKlineSelected sees this set even when
         * the chart is cleared. An empty or null set only clears hasData and leaves the drawn
         * chart in place.
         */
        @Override
        public final void onIndexChanged(final KlineDataSet chartData, final int prevIndex, final int index) {
            // 无数据/错误情况显示
            host.trendFlipper.setDisplayedChild(0);
            host.lastData = chartData;
            if (TextUtils.equals(host.fragment.getStatusText(), "\u672a\u4e0a\u5e02")) {
                // 未上市
                host.hasData = false;
                host.trendChart.resetChart();
            } else {
                if (chartData == null || chartData.getItems() == null || chartData.getItems().size() == 0) {
                    host.hasData = false;
                } else {
                    host.trendFlipper.setDisplayedChild(0);
                    host.trendChart.loadData(chartData);
                    host.hasData = true;
                }
            }
        }

        /**
         * prevIndex 0 or 3 with a non-null set loads it, and prevIndex 1 clears the chart. Any
         * other value only updates lastData and the flipper.
         */
        @Override
        public final void onIndexRangeChanged(final KlineDataSet chartData, final int prevIndex,
                                              final int fromIndex, final int toIndex, final boolean resetOption) {
            // 无数据/错误情况显示
            host.trendFlipper.setDisplayedChild(0);
            host.lastData = chartData;
            if (TextUtils.equals(host.fragment.getStatusText(), "\u672a\u4e0a\u5e02")) {
                // 未上市
                host.hasData = false;
                host.trendChart.resetChart();
            } else {
                if (prevIndex == 0 && chartData != null) {
                    host.trendChart.loadData(chartData);
                    host.hasData = true;
                } else if (prevIndex == 3 && chartData != null) {
                    host.trendChart.loadData(chartData);
                    host.hasData = true;
                } else if (prevIndex == 1) {
                    // 错误，清空图表
                    host.hasData = false;
                    host.trendChart.resetChart();
                }
            }
        }

        /**
         * Can only set hasData to true. A null set leaves the flag as it was.
         */
        @Override
        public final void onDataChanged(final KlineDataSet chartData) {
            if (chartData != null) {
                host.hasData = true;
            }
        }
    }

    /**
     * 刷新图表
     */
    public final void refreshChart(final float maxPrice, final long maxVolume, final int pre,
                                   final boolean adjust) {
        // Fund pages: a new request is skipped only on page type 5 with the MINUTES chart and
        // timeline data already loaded, where the price update is forwarded instead. Other page 5
        // types, such as minute or long-period K, request nothing here.
        if (pageType == 12 || pageType == 5
                || pageType == 13) {
            // 设置基金类型
            if (fragment.getStockBets() != null && fragment.getStockBets().fundClassify != 0) {
                trendChart.setFundClassfy(fragment.getStockBets().fundClassify);
            }

            if (!dataReady || pageType != 5 || chartType != TrendChartView.ChartType.MINUTES) {
                // 根据chartType请求
                final TrendChartView.ChartType cType = this.chartType;
                if (pageType == 5) {
                    // 场内，场内包含分钟，K图
                    switch (cType) {
                        case MINUTES:
                            this.loadChart(cType);
                            break;
                        case DAILY:
                        case WEEKLY:
                        case MONTHLY:
                            this.requestKLineData(cType);
                            break;
                        case WORTH:
                            // The point counts are multiples of 22: 22, 66, 132 and 264 are 1, 3,
                            // 6 and 12 times 22. Page 5's net-worth tab uses 66, the same count as
                            // WORTH_3.
                            this.worthRequest.loadNetWorth(this.stockCode, 66);
                            break;
                        default:// do nothing
                            break;
                    }
                } else if (pageType == 12) {
                    // 场外
                    switch (cType) {
                        case WORTH_1:
                            this.worthRequest.loadNetWorth(this.stockCode, 22);
                            break;
                        case WORTH_3:
                            this.worthRequest.loadNetWorth(this.stockCode, 66);
                            break;
                        case WORTH_6:
                            this.worthRequest.loadNetWorth(this.stockCode, 132);
                            break;
                        case WORTH_12:
                            this.worthRequest.loadNetWorth(this.stockCode, 264);
                            break;
                    }
                } else {
                    // 七日年化
                    switch (cType) {
                        case SEVEN_ANNUAL_1:
                            this.worthRequest.loadSevenAnnual(this.stockCode, 22);
                            break;
                        case SEVEN_ANNUAL_3:
                            this.worthRequest.loadSevenAnnual(this.stockCode, 66);
                            break;
                        case SEVEN_ANNUAL_6:
                            this.worthRequest.loadSevenAnnual(this.stockCode, 132);
                            break;
                        case SEVEN_ANNUAL_12:
                            this.worthRequest.loadSevenAnnual(this.stockCode, 264);
                            break;
                    }
                }
            } else {
                this.trendRequest.onPriceUpdate(false, maxPrice, maxVolume, pre);
            }
        } else if (this.initialLoad || (!this.dataReady && adjust) || !adjust) {
            if (this.chartType == TrendChartView.ChartType.MINUTES
                    || this.chartType == TrendChartView.ChartType.FIVEDAYS) {
                // 已有分时数据时直接刷新
                if (dataReady) {
                    this.trendRequest.onPriceUpdate(false, maxPrice, maxVolume, pre);
                } else {
                    this.loadChart(this.chartType);
                }
            } else {
                // Every non-timeline type, including minute and long-period K, reloads its candles
                // in full.
                this.requestKLineData(this.chartType);
            }
        }
    }

    /**
     * Removing the pending runnable before posting collapses quick repeated calls into one refresh
     * 250 ms after the last call.
     */
    public final void refreshData() {
        this.fragment.getKlineTabs().setCheckedTab(getSelectedTabIndex());
        // 延迟刷新图表
        this.handler.removeCallbacks(refreshRunnable);
        this.handler.postDelayed(refreshRunnable, 250L);

        // 更新周期
        if (getSelectedTabIndex() == 5) {
            this.selectMinutePeriod(selectedMinuteIndex, minutePeriodPopup.getLabelAt(selectedMinuteIndex));
        } else if (getSelectedTabIndex() == 6) {
            this.selectKPeriod(selectedMinuteIndex, yearPeriodPopup.getLabelAt(selectedMinuteIndex));
        } else {
            this.tabs.updateTitles();
        }
    }

    /**
     * 停止刷新，释放资源
     */
    public final void pauseRealtime() {
        // Each loader exists only for some page types, hence the null checks.
        if (this.trendRequest != null) {
            this.trendRequest.release();
        }
        if (this.worthRequest != null) {
            this.worthRequest.refresh();
        }
    }

    /**
     * 恢复实时刷新
     */
    public final void resumeRealtime() {
        // Only minute-K and daily charts ask for newer candles on resume. Other types, and pages
        // without trendRequest, do nothing.
        if (this.trendRequest != null) {
            TrendChartView.ChartType cType = this.chartType;
            // 分钟K线和日K
            if (cType == TrendChartView.ChartType.KMINUTES_1
                    || cType == TrendChartView.ChartType.KMINUTES_5
                    || cType == TrendChartView.ChartType.KMINUTES_15
                    || cType == TrendChartView.ChartType.KMINUTES_30
                    || cType == TrendChartView.ChartType.KMINUTES_60
                    || cType == TrendChartView.ChartType.KMINUTES_120
                    || cType == TrendChartView.ChartType.DAILY) {
                this.trendRequest.loadNewerCandles();
            }
        }
    }

    /**
     * Receives FundDataLoader results for fund pages. Each load callback shows child 0 first, then
     * either loads the series or clears the chart.
     */
    final class TrendDataListener implements FundDataListener {
        private StockStaticChartController host;

        public TrendDataListener() {
            host = StockStaticChartController.this;
        }

        @Override
        public final void onNetWorthLoaded(final NetWorthSeries chartData) {
            // 无数据/错误情况显示
            host.trendFlipper.setDisplayedChild(0);
            // 基金净值
            if (chartData != null) {
                // An empty net-worth series also notifies CommonEnv.onFundDataEmpty before
                // clearing. The seven-day callback below only clears.
                if (chartData.getItems().size() > 0) {
                    host.trendChart.loadData(chartData);
                    host.hasData = true;
                } else {
                    // 无数据
                    CommonEnv.onFundDataEmpty();
                    host.trendChart.resetChart();
                }
            } else {
                // 错误，无数据
                host.trendChart.resetChart();
            }
        }

        @Override
        public final void onSevenAnnualLoaded(final SevenAnnualSeries chartData) {
            // 七日年化收益率
            host.trendFlipper.setDisplayedChild(0);
            if (chartData != null) {
                if (chartData.getItems().size() > 0) {
                    host.hasData = true;
                    host.trendChart.loadData(chartData);
                } else {
                    // 无数据
                    host.trendChart.resetChart();
                }
            } else {
                // 错误，无数据
                host.trendChart.resetChart();
            }
        }

        @Override
        public final void onNetWorthAt(final NetWorthSpot spot, final boolean paging) {
            // Headers are updated only when paging is true. Other calls are ignored.
            if (paging) {
                host.netWorthHeader.setNetWorthSpot(spot);
            }
        }

        @Override
        public final void onSevenAnnualAt(final SevenAnnualInfo info, final boolean paging) {
            if (paging) {
                host.sevenHeader.setSevenAnnualInfo(info);
            }
        }
    }

    /**
     * Positions the breathe indicator on the chart's current point.
     */
    final class ChartBreatheListener implements BreatheListener {
        private StockStaticChartController host;

        ChartBreatheListener() {
            host = StockStaticChartController.this;
        }

        /**
         * 当前显示点的坐标
         *
         * @param currentX 当前x坐标
         * @param currentY 当前y坐标
         */
        @Override
        public final void onCursorMoved(final float currentX, final float currentY) {
            // Visible only on the MINUTES chart, in data mode 1, with x above 0 and y not 0. For
            // example, x = 0 or a K-line chart hides it.
            if (host.chartType == TrendChartView.ChartType.MINUTES && host.dataMode == 1 &&
                    !(currentX <= 0) && currentY != 0) {
                host.breatheIndicator.setVisibility(View.VISIBLE);
                host.breatheIndicator.setCenter(currentX, currentY);
            } else {
                host.breatheIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
