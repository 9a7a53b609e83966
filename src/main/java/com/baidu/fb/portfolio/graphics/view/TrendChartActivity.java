/*
 * Hosts a landscape, full-screen stock chart screen that shows one chart panel at a time in a
 * shared container. The panel depends on the selected bottom tab or popup period. The active panel
 * is kept in chartView and its type in chartType, and every switch clears the container, releases
 * the old panel, builds a new one and starts it. Panels report back through ChartEventListener,
 * which posts follow-up work to the handler; candle results from CacheController arrive in
 * KLineDataCallback and fund series from FundDataLoader arrive in TrendDataCallback. onResume
 * queues a snapshot poll request, and each result that carries a snapshot updates the title bar
 * and starts the next poll.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.chart.CacheController;
import com.baidu.fb.common.chart.ChartCallback;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.common.fund.FundDataListener;
import com.baidu.fb.common.fund.FundDataLoader;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetLogReporter;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.view.netvalue.ChartViewController;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueChartController;
import com.baidu.fb.portfolio.graphics.widgets.IndexedRunnable;
import com.baidu.fb.portfolio.graphics.widgets.TrendChartActivitySlideTabs;
import com.baidu.fb.portfolio.graphics.widgets.data.TitleBarData;
import com.baidu.fb.portfolio.request.StockBetsRequest;
import com.baidu.fb.portfolio.stockdetails.widgets.MinutePopupWindow;
import com.baidu.fb.portfolio.stockdetails.widgets.YearPopupWindow;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.Mash;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;
import dalberen.pb.StockBets;
import dalberen.pb.TimeLine;

/**
 * Fields are package-private, which lets the nested listeners and the static period helpers read
 * and replace them directly. All setup happens in onCreate, which initializes nothing when
 * FbApplication.finishMe reports true.
 */
public class TrendChartActivity extends PollBaseActivity {
    /**
     * Rebuilds the chart for one of the first five bottom tabs, chosen by the index inherited from
     * IndexedRunnable. The popup helpers set indices 5 and 6, which reach the default branch and
     * return, so this task never builds a chart for those tabs.
     */
    final class TabSwitchTask extends IndexedRunnable {
        private TrendChartActivity activity;

        private TabSwitchTask() {
            this.activity = TrendChartActivity.this;
        }

        /* synthetic */ TabSwitchTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            switch (this.index) {
                // Tab 0 always gets a TrendChartPanel in MINUTES mode. The old panel's views are
                // removed and the panel released before the replacement attaches to the same
                // container.
                case 0:
                    // Cleared on both trend tabs, so handlePollResult stops feeding live prices to
                    // klineLoader until the flag is set again.
                    this.activity.isMinuteSnapshot = false;
                    this.activity.chartContainer.removeAllViews();
                    this.activity.chartType = ChartType.MINUTES;
                    if (this.activity.chartView != null) {
                        this.activity.chartView.onRelease();
                    }
                    this.activity.chartView = new TrendChartPanel(this.activity, this.activity.chartContainer,
                            this.activity.chartType, this.activity.exchangeType, this.activity.derivativeType,
                            this.activity.chartEventListener);
                    this.activity.chartView.onStart();
                    LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_rt_tab",
                            "A_Stk_D_K_Hrz_rt_tab");
                    // Only derivativeType 5 resets the title bar to its default layout here; both
                    // branches then leave the switch.
                    if (this.activity.derivativeType == 5) {
                        this.activity.mainPanel.showDefaultTitleBar();
                        break;
                    }
                    break;
                case 1:
                    this.activity.isMinuteSnapshot = false;
                    this.activity.chartContainer.removeAllViews();
                    if (this.activity.chartView != null) {
                        this.activity.chartView.onRelease();
                    }
                    // Tab 1 depends on derivativeType. Type 5 gets a ChartViewController in
                    // WORTH_3 mode wired to klineEventCallback, which matches the different tab 1
                    // label set in onCreate; every other type gets the five-day trend panel.
                    if (this.activity.derivativeType == 5) {
                        this.activity.chartType = ChartType.WORTH_3;
                        this.activity.chartView = new ChartViewController(this.activity.getLayoutInflater(),
                                this.activity.chartContainer, this.activity.context, this.activity.chartType,
                                this.activity.chartEventListener, this.activity.derivativeType, 0,
                                this.activity.klineEventCallback);
                    } else {
                        this.activity.chartType = ChartType.FIVEDAYS;
                        this.activity.chartView = new TrendChartPanel(this.activity, this.activity.chartContainer,
                                this.activity.chartType, this.activity.exchangeType, this.activity.derivativeType,
                                this.activity.chartEventListener);
                    }
                    this.activity.chartView.onStart();
                    LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_5d_tab",
                            "A_Stk_D_K_Hrz_5d_tab");
                    break;
                // Tabs 2 to 4 build a CandleChartPanel that differs only in chartType. Unlike tabs
                // 0 and 1, they leave isMinuteSnapshot as it was.
                case 2:
                    this.activity.chartContainer.removeAllViews();
                    this.activity.chartType = ChartType.DAILY;
                    if (this.activity.chartView != null) {
                        this.activity.chartView.onRelease();
                    }
                    this.activity.chartView = new CandleChartPanel(this.activity, this.activity.chartContainer,
                            this.activity.chartType, this.activity.exchangeType, this.activity.chartEventListener,
                            this.activity.derivativeType, this.activity.rightPanelListener, this.activity.twoButtonDialog);
                    this.activity.chartView.onStart();
                    LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_tab",
                            "A_Stk_D_K_Hrz_dk_tab");
                    if (this.activity.derivativeType == 5) {
                        this.activity.mainPanel.showDefaultTitleBar();
                        break;
                    }
                    break;
                case 3:
                    this.activity.chartContainer.removeAllViews();
                    this.activity.chartType = ChartType.WEEKLY;
                    if (this.activity.chartView != null) {
                        this.activity.chartView.onRelease();
                    }
                    this.activity.chartView = new CandleChartPanel(this.activity, this.activity.chartContainer,
                            this.activity.chartType, this.activity.exchangeType, this.activity.chartEventListener,
                            this.activity.derivativeType, this.activity.rightPanelListener, this.activity.twoButtonDialog);
                    this.activity.chartView.onStart();
                    if (this.activity.derivativeType == 5) {
                        this.activity.mainPanel.showDefaultTitleBar();
                    }
                    LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_wk_tab",
                            "A_Stk_D_K_Hrz_wk_tab");
                    break;
                case 4:
                    this.activity.chartContainer.removeAllViews();
                    this.activity.chartType = ChartType.MONTHLY;
                    if (this.activity.chartView != null) {
                        this.activity.chartView.onRelease();
                    }
                    this.activity.chartView = new CandleChartPanel(this.activity, this.activity.chartContainer,
                            this.activity.chartType, this.activity.exchangeType, this.activity.chartEventListener,
                            this.activity.derivativeType, this.activity.rightPanelListener, this.activity.twoButtonDialog);
                    this.activity.chartView.onStart();
                    if (this.activity.derivativeType == 5) {
                        this.activity.mainPanel.showDefaultTitleBar();
                    }
                    LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_mk_tab",
                            "A_Stk_D_K_Hrz_mk_tab");
                    break;
                default:
                    return;
            }
            // Restores the default titles of tabs 5 and 6, because a period label chosen earlier
            // in a popup no longer describes the active chart. Both popups are then handed the new
            // chartType.
            this.activity.slideTabs.setTabTitle(5, "分钟");
            this.activity.slideTabs.setTabTitle(6, "年");
            if (this.activity.minutePopup != null) {
                this.activity.minutePopup.selectType(this.activity.chartType);
            }
            if (this.activity.yearPopup != null) {
                this.activity.yearPopup.selectType(this.activity.chartType);
            }
        }
    }

    /**
     * Receives chart panel callbacks. Most of the work is posted to handler rather than run
     * inline, so it executes after the panel's own callback has returned, on the thread that
     * created the handler in onCreate.
     */
    public final class ChartEventListener implements TrendChartCallback {
        final TrendChartActivity activity = TrendChartActivity.this;

        @Override
        public final void showChart(ChartType type) {
            TrendChartActivity.this.mainPanel.initTitleBar(type);
        }

        @Override
        public final void hideChart(ChartType type) {
            TrendChartActivity.this.mainPanel.switchTitleBar(type);
        }

        /**
         * Maps a fund chart type to a fund-series load. WORTH_* types ask trendDataLoader for net
         * worth and SEVEN_ANNUAL_* types ask it for the seven-annual series, each with a count
         * fixed per period; for example, WORTH_3 and SEVEN_ANNUAL_3 both pass 66. Results come
         * back in TrendDataCallback, and any other type loads nothing.
         */
        @Override
        public final void onChartTypeChanged(ChartType type) {
            switch (type) {
                case WORTH_3:
                    TrendChartActivity.this.trendDataLoader.loadNetWorth(TrendChartActivity.this.stockCode, 66);
                    return;
                case WORTH_1:
                    TrendChartActivity.this.trendDataLoader.loadNetWorth(TrendChartActivity.this.stockCode, 22);
                    return;
                case WORTH_6:
                    TrendChartActivity.this.trendDataLoader.loadNetWorth(TrendChartActivity.this.stockCode, 132);
                    return;
                case WORTH_12:
                    TrendChartActivity.this.trendDataLoader.loadNetWorth(TrendChartActivity.this.stockCode, 264);
                    return;
                case SEVEN_ANNUAL_1:
                    TrendChartActivity.this.trendDataLoader.loadSevenAnnual(TrendChartActivity.this.stockCode, 22);
                    return;
                case SEVEN_ANNUAL_6:
                    TrendChartActivity.this.trendDataLoader.loadSevenAnnual(TrendChartActivity.this.stockCode, 132);
                    return;
                case SEVEN_ANNUAL_12:
                    TrendChartActivity.this.trendDataLoader.loadSevenAnnual(TrendChartActivity.this.stockCode, 264);
                    return;
                case SEVEN_ANNUAL_3:
                    TrendChartActivity.this.trendDataLoader.loadSevenAnnual(TrendChartActivity.this.stockCode, 66);
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onChartTypeSelected(ChartType type) {
            TrendChartActivity.this.handler.post(new ChartLoadRunnable(this, type));
        }

        @Override
        public final void setCrosshairPosition(int position, int centerIndex) {
            TrendChartActivity.this.handler.post(new ChartRangeTask(this, position, centerIndex));
        }

        @Override
        public final void refresh() {
            TrendChartActivity.this.handler.post(new MinuteReadyTask(this));
        }

        @Override
        public final void setVisibleRange(int startPosition, int endPosition) {
            TrendChartActivity.this.handler.post(new DelayedLoadRunnable(this, startPosition, endPosition));
        }

        /**
         * Ends the activity through finish, whose one-second guard drops a call made right after
         * creation.
         */
        @Override
        public final void clearSelection() {
            TrendChartActivity.this.finish();
        }

        @Override
        public final void showChartAt(int index, ChartType type) {
            // Dispatches by chart family. MINUTES and FIVEDAYS post ChartSelectTask, the four
            // WORTH types post ChartFocusTask, and every other type, including candles and
            // seven-annual charts, posts ScrollToIndexTask.
            if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS) {
                TrendChartActivity.this.handler.post(new ChartSelectTask(this, index));
            } else if (type == ChartType.WORTH_1 || type == ChartType.WORTH_3 || type == ChartType.WORTH_6
                    || type == ChartType.WORTH_12) {
                TrendChartActivity.this.handler.post(new ChartFocusTask(this, index));
            } else {
                TrendChartActivity.this.handler.post(new ScrollToIndexTask(this, index));
            }
        }
    }

    /**
     * Receives CacheController results. Candle results are forwarded only while chartView is a
     * CandleChartPanel, so a late result that arrives after the user switched to a trend or fund
     * chart is dropped.
     */
    public final class KLineDataCallback implements ChartCallback {
        private TrendChartActivity activity = TrendChartActivity.this;

        @Override
        public final void onDataChanged(KlineDataSet wrapper) {
            // A null data set is ignored, so the panel keeps the candles it already has.
            if (wrapper != null && (this.activity.chartView instanceof CandleChartPanel)) {
                ((CandleChartPanel) this.activity.chartView).setKlineData(wrapper);
            }
        }

        @Override
        public final void onIndexChanged(KlineDataSet wrapper, int index, int size) {
            if (wrapper != null && (this.activity.chartView instanceof CandleChartPanel)) {
                this.activity.chartView.onDataRangeRequested(wrapper, index, size);
            }
        }

        @Override
        public final void onIndexRangeChanged(KlineDataSet data, int loadState, int focusIndex, int length, boolean cacheOnly) {
            if (this.activity.chartView instanceof CandleChartPanel) {
                // loadState 0 and 3 both deliver data for the requested range. State 2 means there
                // is no older data. State 1 only forces a reload when the result came from cache.
                // Any other state is ignored.
                if (loadState == 0) {
                    if (data != null) {
                        this.activity.chartView.onDataRangeRequested(data, focusIndex, length);
                        return;
                    }
                    return;
                } else if (loadState == 2) {
                    ((CandleChartPanel) this.activity.chartView).onNoMoreData();
                    return;
                } else if (loadState == 3) {
                    if (data != null) {
                        this.activity.chartView.onDataRangeRequested(data, focusIndex, length);
                        return;
                    }
                    return;
                } else if (loadState == 1 && cacheOnly) {
                    this.activity.chartView.onReload();
                    return;
                } else {
                    return;
                }
            }
        }

        @Override
        public final void onKlineSelected(Mash obj, int index) {
            if (obj != null) {
                this.activity.mainPanel.updateCandleTitleBar(obj, index);
            }
        }

        @Override
        public final void onMinuteSelected(TimeLine data) {
            if (data != null) {
                this.activity.mainPanel.updateMinuteTitleBar(data);
            }
        }

        /**
         * Handles trend chart loads. On state 0, a non-empty chart or any chart flagged reload is
         * drawn; for example, state 0 with reload false and zero items does nothing. The deals
         * panel is updated only for days 0 on an A-share listing with a push-eligible derivative
         * type while a TrendChartPanel is showing.
         */
        @Override
        public final void onChartReady(TimelineChart wrapper, int loadState, int days,
                boolean reload) {
            if (loadState == 0 && wrapper != null) {
                if (reload || wrapper.getItems().size() != 0) {
                    if (days == 0 && this.activity.exchangeType == StockExchangeType.A && LoginHelper
                            .isValidPushType(this.activity.derivativeType) && (this.activity.chartView instanceof TrendChartPanel)) {
                        // A reload rebuilds the deals panel through setupDealsPanel; an ordinary
                        // update passes the chart to updateDealsList instead.
                        if (reload) {
                            ((TrendChartPanel) this.activity.chartView).setupDealsPanel(wrapper);
                        } else {
                            ((TrendChartPanel) this.activity.chartView).updateDealsList(wrapper);
                        }
                    }
                    this.activity.chartView.onDataRangeRequested(wrapper, 0, 0);
                }
            } else if (loadState == 2 && reload) {
                this.activity.chartView.onReload();
            }
        }
    }

    /**
     * Receives FundDataLoader results for the net-worth and seven-annual charts and pushes each
     * series into chartView, starting at index 0 with length 0.
     */
    public final class TrendDataCallback implements FundDataListener {
        private TrendChartActivity activity = TrendChartActivity.this;

        @Override
        public final void onNetWorthLoaded(NetWorthSeries datas) {
            // A missing or empty net-worth series asks the panel to reload instead of drawing
            // nothing. A non-empty series also refreshes the title bar with the activity's
            // chartType at the time the data arrives.
            if (datas == null || datas.getItems().size() == 0) {
                this.activity.chartView.onReload();
                return;
            }
            datas.getItems().get(0);
            this.activity.chartView.onDataRangeRequested(datas, 0, 0);
            this.activity.mainPanel.showNetValueTitleBar(datas, this.activity.chartType);
        }

        @Override
        public final void onSevenAnnualLoaded(SevenAnnualSeries datas) {
            // A null seven-annual series is ignored. Unlike net worth, an empty non-null series is
            // still drawn, and the title bar is left alone.
            if (datas != null) {
                this.activity.chartView.onDataRangeRequested(datas, 0, 0);
            }
        }

        /**
         * Point selections on the seven-annual chart leave the title bar unchanged.
         */
        @Override
        public final void onSevenAnnualAt(SevenAnnualInfo data, boolean updated) {
        }

        @Override
        public final void onNetWorthAt(NetWorthSpot spot, boolean updated) {
            // The title bar is updated only when the point's date differs from the last one shown,
            // so repeated callbacks for the same date cause a single update. The first call always
            // updates, because lastNetWorth starts null.
            if (this.activity.lastNetWorth == null || this.activity.lastNetWorth.date != spot.date) {
                this.activity.lastNetWorth = spot;
                this.activity.mainPanel.updateNetWorthTitleBar(spot);
            }
        }
    }

    /**
     * Right-panel listener for the net-worth chart. Each range handler switches chartType to one
     * WORTH period, records it in the static CandleRightPanel.defaultChartType (which is not tied
     * to this activity instance) and asks the panel to change type. Choosing the type already
     * active does nothing.
     */
    final class WorthRangeListener implements CandleRightPanel.PanelListener {
        private TrendChartActivity activity;

        private WorthRangeListener() {
            this.activity = TrendChartActivity.this;
        }

        /* synthetic */ WorthRangeListener(byte b) {
            this();
        }

        @Override
        public final void onWorthRangeSelected() {
            if (this.activity.chartType != ChartType.WORTH_3) {
                this.activity.chartType = ChartType.WORTH_3;
                CandleRightPanel.defaultChartType = this.activity.chartType;
                this.activity.chartView.onChartTypeChanged(this.activity.chartType);
            }
        }

        @Override
        public final void onYearRangeSelected() {
            if (this.activity.chartType != ChartType.WORTH_12) {
                this.activity.chartType = ChartType.WORTH_12;
                CandleRightPanel.defaultChartType = this.activity.chartType;
                this.activity.chartView.onChartTypeChanged(this.activity.chartType);
            }
        }

        @Override
        public final void onMonthRangeSelected() {
            if (this.activity.chartType != ChartType.WORTH_6) {
                this.activity.chartType = ChartType.WORTH_6;
                CandleRightPanel.defaultChartType = this.activity.chartType;
                this.activity.chartView.onChartTypeChanged(this.activity.chartType);
            }
        }

        /**
         * Selects the same WORTH_12 period as onYearRangeSelected.
         */
        @Override
        public final void onPeriodSelected() {
            if (this.activity.chartType != ChartType.WORTH_12) {
                this.activity.chartType = ChartType.WORTH_12;
                CandleRightPanel.defaultChartType = this.activity.chartType;
                this.activity.chartView.onChartTypeChanged(this.activity.chartType);
            }
        }

        @Override
        public final void onIndexSelected() {
            if (this.activity.chartType != ChartType.WORTH_1) {
                this.activity.chartType = ChartType.WORTH_1;
                CandleRightPanel.defaultChartType = this.activity.chartType;
                this.activity.chartView.onChartTypeChanged(this.activity.chartType);
            }
        }

        /**
         * The adjustment, indicator and seven-annual callbacks below have no effect on net-worth
         * charts.
         */
        @Override
        public final void onBeforeAdjustClicked() {
        }

        @Override
        public final void onNoAdjustClicked() {
        }

        @Override
        public final void onSevenAnnualSelected() {
        }

        @Override
        public final void onMacdToggled() {
        }

        @Override
        public final void onKdjToggled() {
        }

        @Override
        public final void onRsiToggled() {
        }

        @Override
        public final void onDividendChanged() {
        }
    }

    @Override
    public final int getActionBarBgColor() {
        return -1;
    }

    /**
     * Poll requests are queued from onResume and from handlePollResult instead, so this periodic
     * hook does nothing.
     */
    @Override
    public final void onPoll() {
    }

    /**
     * Poll results and ordinary task results (see handleResult) share one handler.
     */
    @Override
    public final void onPollResult(ResponseMessage<?> response) {
        handlePollResult(response);
    }

    @Override
    public final int getPollInterval() {
        return 2;
    }

    @Override
    public final boolean shouldAutoRefresh() {
        return false;
    }

    /**
     * Gates the live price feed in handlePollResult, which acts on it only for MINUTES and
     * FIVEDAYS charts; tabs 0 and 1 reset it to false.
     */
    boolean isMinuteSnapshot = false;
    /**
     * Candle loader created in onCreate. Its results come back through KLineDataCallback,
     * createPollRequest asks it for newer candles, and onDestroy releases it.
     */
    CacheController klineLoader;
    YearPopupWindow yearPopup;
    MinutePopupWindow minutePopup;
    LinearLayout chartContainer;
    /**
     * Last point shown by onNetWorthAt, used to skip repeated updates for the same date.
     */
    private NetWorthSpot lastNetWorth;
    private TrendDataCallback trendDataCallback = new TrendDataCallback();
    TwoButtonDialog twoButtonDialog;
    int screenHeight;
    int screenWidth;
    int statusType;
    /**
     * The single active panel. Every switch releases it before replacing it, onStop releases it
     * too, and it stays null when the intent's chart type has no initial panel.
     */
    TrendChartListener chartView;
    String stockCode;
    String stockExchange;
    /**
     * Created in onCreate; ChartEventListener posts its deferred tasks here.
     */
    Handler handler;
    int derivativeType;
    FundDataLoader trendDataLoader;
    StockExchangeType exchangeType;
    Context context;
    int statusStock;
    /**
     * Type of the active chart. It is set from the intent, by tab switches, by the popup helpers
     * and by WorthRangeListener, and read by createPollRequest, requestKLineData and the title bar
     * calls.
     */
    ChartType chartType;
    TrendChartActivitySlideTabs slideTabs;
    ChartEventListener chartEventListener = new ChartEventListener();
    TrendChartTitleBar mainPanel;
    /**
     * Creation time used by finish to drop finish requests during the first second. It stays 0
     * until onCreate runs, which makes the elapsed time large and lets finish proceed.
     */
    private long startTimeMillis = 0;
    /**
     * Shared tab task. The popup helpers set its index to 5 or 6, values its run method ignores.
     */
    final TabSwitchTask tabSwitchTask = new TabSwitchTask((byte) 0);
    private TitleBarData titleBarData;
    /**
     * Handed to every CandleChartPanel.
     */
    final CandleRightPanel.PanelListener rightPanelListener = new CandlePanelListener(this);
    /**
     * Handed only to ChartViewController for net-worth charts.
     */
    private WorthRangeListener klineEventCallback = new WorthRangeListener((byte) 0);

    /** Switches to the minute K-line period chosen in the minute popup. */
    static void onMinutePeriodSelected(TrendChartActivity activity, int position, String title) {
        // Index 5 records the minute tab as current for tabSwitchTask, whose run then does nothing
        // for it.
        activity.tabSwitchTask.setIndex(5);
        // The position selects the period. For example, position 3 logs the 30-minute tap event
        // and selects KMINUTES_30, while an unknown position selects KMINUTES_1 without logging
        // any event.
        switch (position) {
            case 0:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_1minCK", "A_Stk_hor_1minCK");
                // falls through: the first entry is also the default period
            default:
                activity.chartType = ChartType.KMINUTES_1;
                break;
            case 1:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_5minCK", "A_Stk_hor_5minCK");
                activity.chartType = ChartType.KMINUTES_5;
                break;
            case 2:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_15minCK", "A_Stk_hor_15minCK");
                activity.chartType = ChartType.KMINUTES_15;
                break;
            case 3:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_30minCK", "A_Stk_hor_30minCK");
                activity.chartType = ChartType.KMINUTES_30;
                break;
            case 4:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_60minCK", "A_Stk_hor_60minCK");
                activity.chartType = ChartType.KMINUTES_60;
                break;
            case 5:
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_hor_120minCK", "A_Stk_hor_120minCK");
                activity.chartType = ChartType.KMINUTES_120;
                break;
        }
        // The popup's label replaces the tab title so the tab shows the chosen period. The panel
        // is then rebuilt in the same clear, release, build and start order used by the tab task.
        activity.slideTabs.setTabTitle(5, title);
        activity.chartContainer.removeAllViews();
        if (activity.chartView != null) {
            activity.chartView.onRelease();
        }
        activity.chartView = new CandleChartPanel(activity, activity.chartContainer, activity.chartType,
                activity.exchangeType, activity.chartEventListener, activity.derivativeType,
                activity.rightPanelListener, activity.twoButtonDialog);
        activity.chartView.onStart();
        if (activity.derivativeType == 5) {
            activity.mainPanel.showDefaultTitleBar();
        }
    }

    /** Switches to the month/year K-line range chosen in the year popup. */
    static void onYearPeriodSelected(TrendChartActivity activity, int position, String title) {
        // Index 6 records the year tab as current for tabSwitchTask, whose run then does nothing
        // for it.
        activity.tabSwitchTask.setIndex(6);
        // An unknown position behaves like position 0, selecting KMONTH_1 and logging the 1M tap
        // event.
        switch (position) {
            case 0:
                activity.chartType = ChartType.KMONTH_1;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_1M", "A_Stk_Hor_1M");
                break;
            case 1:
                activity.chartType = ChartType.KMONTH_3;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_3M", "A_Stk_Hor_3M");
                break;
            case 2:
                activity.chartType = ChartType.KMONTH_6;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_6M", "A_Stk_Hor_6M");
                break;
            case 3:
                activity.chartType = ChartType.KYEAR_1;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_1Y", "A_Stk_Hor_1Y");
                break;
            case 4:
                activity.chartType = ChartType.KYEAR_3;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_3Y", "A_Stk_Hor_3Y");
                break;
            case 5:
                activity.chartType = ChartType.KYEAR_5;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_5Y", "A_Stk_Hor_5Y");
                break;
            default:
                activity.chartType = ChartType.KMONTH_1;
                LogUtil.recordUserTapEvent(activity.context, "A_Stk_Hor_1M", "A_Stk_Hor_1M");
                break;
        }
        activity.slideTabs.setTabTitle(6, title);
        activity.chartContainer.removeAllViews();
        if (activity.chartView != null) {
            activity.chartView.onRelease();
        }
        activity.chartView = new CandleChartPanel(activity, activity.chartContainer, activity.chartType,
                activity.exchangeType, activity.chartEventListener, activity.derivativeType,
                activity.rightPanelListener, activity.twoButtonDialog);
        activity.chartView.onStart();
        if (activity.derivativeType == 5) {
            activity.mainPanel.showDefaultTitleBar();
        }
    }

    /** Requests 100 K-line bars for the current chart type. */
    static void requestKLineData(TrendChartActivity activity) {
        // Each candle type passes its own integer code to loadCandles, together with the period
        // length from KLineConfig; for example, KMINUTES_30 sends code 8. Trend and fund types
        // reach the default branch and request nothing. klineLoader must already exist.
        switch (activity.chartType) {
            case DAILY:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 1, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case WEEKLY:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 3, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case MONTHLY:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 4, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_1:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 5, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_5:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 6, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_15:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 7, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_30:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 8, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_60:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 9, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMINUTES_120:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 10, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMONTH_1:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 11, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMONTH_3:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 12, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KMONTH_6:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 13, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KYEAR_1:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 14, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KYEAR_3:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 15, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            case KYEAR_5:
                activity.klineLoader.loadCandles(activity.stockCode, activity.stockExchange, activity.derivativeType,
                        activity.statusType, 16, 100, KLineConfig.periodSeconds(activity.chartType));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (this.klineLoader != null) {
            this.klineLoader.release();
        }
        if (this.trendDataLoader != null) {
            this.trendDataLoader.refresh();
        }
        super.onDestroy();
    }

    /**
     * Layout click handler. The panel is released first, so it is let go even when finish drops
     * the request during the first second.
     */
    public void onExitClick(View view) {
        if (this.chartView != null) {
            this.chartView.onRelease();
        }
        finish();
    }

    @Override
    public final void handleResult(ResponseMessage<?> res) {
        super.handleResult(res);
        handlePollResult(res);
    }

    /**
     * On error the failure is written to the network log, and no startPolling call is made for
     * this result. Otherwise the response is read as a ContentRequest that carries StockBets.
     */
    private void handlePollResult(ResponseMessage<?> res) {
        if (res.isError()) {
            NetLogReporter.getInstance().writeNetLog(this, "TrendChartActivity onPollMessage",
                (BaseRequest) res.getRequest(), res);
            return;
        }
        StockBets bets = (StockBets) ((ContentRequest) res).getData();
        if (bets != null && bets.snapShot != null) {
            // Stock status defaults to 0 when the snapshot has no stockBasic.
            int stockStatue = 0;
            this.mainPanel.updateStockBetsTitleBar(bets);
            // Only a MINUTES or FIVEDAYS chart with isMinuteSnapshot set turns the snapshot's
            // close price, time and status into a live update on klineLoader.
            if (this.isMinuteSnapshot && (this.chartType == ChartType.MINUTES || this.chartType == ChartType.FIVEDAYS)) {
                if (bets.snapShot.stockBasic != null) {
                    stockStatue = bets.snapShot.stockBasic.stockStatus.intValue();
                }
                this.klineLoader.onPriceUpdate(true, bets.snapShot.close.floatValue(), bets.snapShot.time.intValue(), stockStatue);
            }
            // Each result that carries a snapshot starts the next poll with a fresh request, and
            // building that request runs the newer-candle check in createPollRequest again. A
            // result without bets or snapshot starts nothing.
            PollingManager.getInstance().startPolling(createPollRequest(), this);
        }
    }

    /**
     * Builds the snapshot request for stockCode. As a side effect, it asks klineLoader for newer
     * candles when the loader exists, the network is up and the chart is a minute K-line or DAILY;
     * WEEKLY, MONTHLY and the month/year range types are not refreshed this way.
     */
    private RequestMessage<?> createPollRequest() {
        StockBetsRequest request = new StockBetsRequest<>();
        request.putParam("stock_code", this.stockCode);
        request.setStockCode(this.stockCode);
        boolean isReqKline = this.klineLoader != null && NetUtil.isNetOk() && (this.chartType == ChartType.KMINUTES_1 || this.chartType == ChartType.KMINUTES_5 || this.chartType == ChartType.KMINUTES_15 || this.chartType == ChartType.KMINUTES_30 || this.chartType == ChartType.KMINUTES_60 || this.chartType == ChartType.KMINUTES_120 || this.chartType == ChartType.DAILY);
        if (isReqKline) {
            this.klineLoader.loadNewerCandles();
        }
        return request;
    }

    @Override
    protected final void applyTheme() {
        // Night mode selects the dark full-screen theme, and day mode selects the light one.
        if (CommonEnv.getNightMode()) {
            setTheme(R.style.ThemeGST_Dark_FullScreen);
        } else {
            setTheme(R.style.ThemeGST_Light_FullScreen);
        }
    }

    @Override
    public void finish() {
        switch (CommonEnv.getKIndexType()) {
            case TURN_OVER:
                LogUtil.recordUserTapEvent(this.context, "Stock_Volume", "Stock_Volume");
                break;
            case MOOD:
                LogUtil.recordUserTapEvent(this.context, "Stock_Emotion", "Stock_Emotion");
                break;
            case KDJ:
                LogUtil.recordUserTapEvent(this.context, "Stock_KDJ", "Stock_KDJ");
                break;
            case MACD:
                LogUtil.recordUserTapEvent(this.context, "Stock_MACD", "Stock_MACD");
                break;
            case RSI:
                LogUtil.recordUserTapEvent(this.context, "Stock_RSI", "Stock_RSI");
                break;
            case BOLL:
                LogUtil.recordUserTapEvent(this.context, "Stock_BOLL", "Stock_BOLL");
                break;
            default:
                break;
        }
        // ignore finish requests during the first second after creation
        long time_Span = System.currentTimeMillis() - this.startTimeMillis;
        // For example, a call 400 ms after creation returns early. At 1500 ms, or with an elapsed
        // time of 0 or less, super.finish runs.
        if (time_Span < 1000 && time_Span > 0) {
            return;
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, nothing below runs and every field stays unset.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            Intent intent = getIntent();
            this.context = this;
            this.stockCode = intent.getStringExtra("StockCode");
            this.stockExchange = intent.getStringExtra("StockExchange");
            this.statusType = intent.getIntExtra("StatusType", 0);
            this.statusStock = intent.getIntExtra("StatusStock", 0);
            this.titleBarData = (TitleBarData) intent.getParcelableExtra("TitleBar");
            this.chartType = (ChartType) intent.getSerializableExtra("ChartType");
            this.derivativeType = intent.getIntExtra("DerivativeType", 0);
            this.handler = new Handler();
            this.startTimeMillis = System.currentTimeMillis();
            // When the code or the exchange is missing, an error is logged and finish is
            // requested. Setup still continues below, with exchangeType left null.
            if (this.stockCode == null || this.stockExchange == null) {
                LogUtils.error("params is null");
                finish();
            } else {
                this.exchangeType = KLineConfig.parseExchange(this.stockExchange);
            }
            getWindow().setFormat(-3);
            // Orientation 0 is the platform's landscape constant; it is requested before the
            // layout is inflated.
            setRequestedOrientation(0);
            setContentView(R.layout.layout_trendchart_uni_dynamic);
            this.twoButtonDialog = new TwoButtonDialog(this);
            this.chartContainer = (LinearLayout) findViewById(R.id.LayoutTrendChartOuter);
            this.chartContainer.getViewTreeObserver().addOnPreDrawListener(new ChartSizeListener(this));
            View mainActivity = findViewById(R.id.mMainActivity);
            ViewTreeObserver vto = mainActivity.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewSizeSyncListener(mainActivity));
            // The one-time guide overlay is added only above SDK 10 and only until CommonEnv
            // records it as shown. The flag is set only when a view was actually added, and the
            // overlay's click listener receives the window manager and that view.
            if (Build.VERSION.SDK_INT > 10 && !CommonEnv.isDetGuideShown()) {
                WindowManager wm = (WindowManager) getSystemService("window");
                View floatingView = LoginHelper.addFloatingView(this);
                if (floatingView != null) {
                    RelativeLayout floatingLayout = (RelativeLayout) floatingView.findViewById(R.id.trendchartFloating);
                    CommonEnv.setDetGuideShown();
                    floatingLayout.setOnClickListener(new RemoveViewClickListener(wm, floatingView));
                }
            }
            this.mainPanel = new TrendChartTitleBar(this, (RelativeLayout) findViewById(R.id.mMainActivity),
                    this.titleBarData, this.exchangeType, this.derivativeType, this.chartType);
            this.minutePopup = new MinutePopupWindow(this, 80);
            this.yearPopup = new YearPopupWindow(this, 80);
            this.slideTabs = (TrendChartActivitySlideTabs) findViewById(R.id.SlideTabsBottom);
            // Creates seven tabs, indices 0 to 6. Tab 1 is labelled differently for derivativeType
            // 5, where TabSwitchTask builds a net-worth chart. Tabs 5 and 6 start hidden.
            this.slideTabs.initTabs(this, new String[]{"分时", this.derivativeType == 5 ? "净值" : "五日", "日K", "周K",
                    "月K", "分钟", "年"});
            this.slideTabs.hideTab(6);
            this.slideTabs.hideTab(5);
            // Tab 5 appears for derivative types 4, 14, 15 and 0 only on A-share listings with
            // stats enabled, and always for type 5. Tab 6 appears for HK or US listings, or for
            // derivative type 17.
            if (this.derivativeType == 4 || this.derivativeType == 14 || this.derivativeType == 15 || this.derivativeType == 0) {
                if (this.exchangeType == StockExchangeType.A && CommonEnv.isStatEnabled()) {
                    this.slideTabs.showTab(5);
                }
            } else if (this.derivativeType == 5) {
                this.slideTabs.showTab(5);
            }
            if (this.exchangeType == StockExchangeType.HK || this.exchangeType == StockExchangeType.US || this.derivativeType == 17) {
                this.slideTabs.showTab(6);
            }
            this.slideTabs.setOnSlideTabCheckedChangeListener(new TabSelectListener(this));
            this.slideTabs.setTabClickListener(5, new MinuteCheckClickListener(this));
            this.slideTabs.setTabClickListener(6, new YTabClickListener(this));
            this.minutePopup.setItemClickCallback(new TrendParamListener(this));
            this.minutePopup.setOnDismissListener(new SubMenuDismissListener(this));
            this.yearPopup.setItemClickCallback(new SecondaryParamListener(this));
            this.yearPopup.setOnDismissListener(new MenuDismissListener(this));
            this.slideTabs.setTabIcon(5);
            this.slideTabs.setTabIcon(6);
            // Each loader gets its own callback: fund results go to trendDataCallback and candle
            // results to a new KLineDataCallback. Both exist before the first panel is built and
            // started below.
            this.trendDataLoader = new FundDataLoader(this.trendDataCallback);
            this.klineLoader = new CacheController(new KLineDataCallback());
            // The intent's chartType selects the first panel. Among fund types, only
            // SEVEN_ANNUAL_3 and WORTH_3 get one here, and only the net-worth panel receives
            // klineEventCallback.
            switch (this.chartType) {
                case MINUTES:
                    this.chartView = new TrendChartPanel(this, this.chartContainer, this.chartType, this.exchangeType,
                            this.derivativeType, this.chartEventListener);
                    break;
                case FIVEDAYS:
                    this.chartView = new TrendChartPanel(this, this.chartContainer, this.chartType, this.exchangeType,
                            this.derivativeType, this.chartEventListener);
                    break;
                case DAILY:
                case WEEKLY:
                case MONTHLY:
                case KMINUTES_1:
                case KMINUTES_5:
                case KMINUTES_15:
                case KMINUTES_30:
                case KMINUTES_60:
                case KMINUTES_120:
                case KMONTH_6:
                case KMONTH_3:
                case KMONTH_1:
                case KYEAR_5:
                case KYEAR_3:
                case KYEAR_1:
                    this.chartView = new CandleChartPanel(this, this.chartContainer, this.chartType, this.exchangeType,
                            this.chartEventListener, this.derivativeType, this.rightPanelListener, this.twoButtonDialog);
                    break;
                case SEVEN_ANNUAL_3:
                    this.chartView = new RevenueChartController(getLayoutInflater(), this.chartContainer, this.context,
                            this.chartType, this.chartEventListener, this.derivativeType, 0);
                    break;
                case WORTH_3:
                    this.chartView = new ChartViewController(getLayoutInflater(), this.chartContainer, this.context,
                            this.chartType, this.chartEventListener, this.derivativeType, 0, this.klineEventCallback);
                    break;
                default:
                    break;
            }
            // chart types without a panel leave chartView unset and skip the tab setup
            if (this.chartView != null) {
                this.chartView.onStart();
                // Fund charts check tab 1. Other types map to a tab: minute K types to 5,
                // month/year types to 6, and the rest to their own ChartType code. For example,
                // KMINUTES_15 checks tab 5, titles it with the minute popup's label when that
                // label is non-empty, and marks that type in the popup.
                if (this.chartType == ChartType.SEVEN_ANNUAL_3 || this.chartType == ChartType.WORTH_3) {
                    this.slideTabs.checkTab(1);
                } else {
                    int tab;
                    ChartType type = this.chartType;
                    if (type == ChartType.KMINUTES_1 || type == ChartType.KMINUTES_5 || type == ChartType.KMINUTES_15 || type == ChartType.KMINUTES_30 || type == ChartType.KMINUTES_60 || type == ChartType.KMINUTES_120) {
                        tab = 5;
                    } else if (type == ChartType.KMONTH_1 || type == ChartType.KMONTH_3 || type == ChartType.KMONTH_6 || type == ChartType.KYEAR_1 || type == ChartType.KYEAR_3 || type == ChartType.KYEAR_5) {
                        tab = 6;
                    } else {
                        tab = type.getCode();
                    }
                    this.slideTabs.checkTab(tab);
                    String label;
                    if (tab == 5) {
                        label = this.minutePopup.getLabelFor(this.chartType);
                        if (!TextUtils.isEmpty(label)) {
                            this.slideTabs.setTabTitle(tab, label);
                        }
                        this.minutePopup.selectType(this.chartType);
                    } else if (tab == 6) {
                        label = this.yearPopup.getLabelFor(this.chartType);
                        if (!TextUtils.isEmpty(label)) {
                            this.slideTabs.setTabTitle(tab, label);
                        }
                        this.yearPopup.selectType(this.chartType);
                    }
                }
            }
            // This count event is logged whenever setup runs, even if chartView stayed null.
            LogUtil.recordUserTapEvent(this.context, "A_Stk_D_K_Hrz_count", "A_Stk_D_K_Hrz_count");
        }
    }

    @Override
    public void onRestart() {
        // Only a trend panel is asked to render again before the platform restart.
        if (!(this.chartView == null || !(this.chartView instanceof TrendChartPanel))) {
            ((TrendChartPanel) this.chartView).requestChartRender();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the current screenWidth and screenHeight fields to GLRenderer; as ints, they read
        // 0 until something assigns them. A poll request is then queued, which also starts a
        // newer-candle fetch for minute and daily charts.
        GLRenderer.setBaseSize((float) this.screenWidth, (float) this.screenHeight);
        addTask(createPollRequest());
    }

    @Override
    public void onStop() {
        // Errors while dismissing a popup are swallowed, so the rest of the teardown still runs.
        // The panel is then released and the ChartBitmapCache singleton cleared.
        if (this.minutePopup != null) {
            try {
                this.minutePopup.dismiss();
            } catch (Exception e) {
            }
        }
        if (this.yearPopup != null) {
            try {
                this.yearPopup.dismiss();
            } catch (Exception e2) {
            }
        }
        if (this.chartView != null) {
            this.chartView.onRelease();
        }
        ChartBitmapCache.getInstance().clear();
        super.onStop();
    }
}
