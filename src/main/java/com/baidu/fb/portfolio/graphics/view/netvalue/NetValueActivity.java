/*
 * Shows a landscape, full-screen net-worth chart for one fund. onCreate reads the code, name and
 * chart type from the intent, wires the title bar, bottom tabs and exit button, and builds a
 * ChartViewController in chartOuter with a FundDataLoader for data. Tab checks go through a
 * debounced ChartSlideTask that replaces the controller; chart events go through ChartListener,
 * which posts loads and point lookups to handler; NetWorthDataListener writes the results into the
 * title texts. Package-private fields are shared with the listener and runnable classes of this
 * package, and onStop and onRestart release and rebuild the controller.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.fund.FundDataListener;
import com.baidu.fb.common.fund.FundDataLoader;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartCallback;
import com.baidu.fb.portfolio.graphics.view.TrendChartListener;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.widgets.IndexedRunnable;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;
import com.baidu.fb.portfolio.graphics.widgets.TrendChartActivitySlideTabs;

import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;

import java.text.DecimalFormat;

/**
 * 净值图全屏页面.
 */
public class NetValueActivity extends PollBaseActivity {

    /**
     * Measured size of chartOuter, written by ActivityPreDrawListener before each draw.
     */
    int pixelWidth;
    int pixelHeight;
    /**
     * 图表主体容器.
     */
    LinearLayout chartOuter;

    private LinearLayout titleBarInner;
    private LinearLayout titleBarHold;

    private RelativeLayout titleBar;
    private ResizeTextView descText;
    private ResizeTextView hsText;
    private ResizeTextView threeMonthsText;
    private ResizeTextView threeMonthsDescText;
    private ResizeTextView timeText;
    private ResizeTextView netValueText;
    private ResizeTextView varText;
    private ResizeTextView cuHsText;

    private TrendChartActivitySlideTabs slideTabs;

    // 最近退出时间.
    private long lastBackTime = 0;
    /**
     * Fund code read from the intent; ChartWorthRunnable passes it to the loader.
     */
    String stockCode;
    private String stockName;
    private Context context;

    private int derivativeType;
    private int secondMarketFundType;

    private TrendChartView.ChartType chartType;

    /**
     * Current chart controller; replaced on tab changes and restarts, and null if onCreate
     * returned early.
     */
    TrendChartListener chartView;
    /**
     * Loader whose results arrive in NetWorthDataListener; its requests come from runnables posted
     * to handler.
     */
    FundDataLoader dataRequester;
    /**
     * Last spot written to the hold title bar; onNetWorthAt compares dates with it to skip
     * repeats.
     */
    private NetWorthSpot currentSpot;

    /**
     * Created in onCreate on the main thread, so posted runnables run there.
     */
    Handler handler;
    /**
     * A single task reused by TabSlideListener, so a pending run can be cancelled before it fires.
     */
    final ChartSlideTask slideTask = new ChartSlideTask();
    private ChartListener chartListener = new ChartListener();

    /**
     * True while the hold title bar is shown; onNetWorthAt only updates its texts then.
     */
    private Boolean titleBarHeld = false;

    /**
     * 启动Activity.
     * 
     * @param c 上下文.
     * @param stockCode 股票代码.
     * @param chartType 图表类型.
     * @param stockName 股票名称.
     */
    public static void start(Context c, String stockCode, ChartType chartType,
            String stockName, int derivativeType,
            int secondMarketFundType) {
        Intent intent = new Intent(c, NetValueActivity.class);

        // Nothing starts when the code, chart type or name is empty or null; the extra keys must
        // match those read in onCreate.
        if (!TextUtils.isEmpty(stockCode) && chartType != null
                && !TextUtils.isEmpty(stockName)) {
            intent.putExtra("StockCode", stockCode);
            intent.putExtra("ChartType", chartType);
            intent.putExtra("StockName", stockName);
            intent.putExtra("DerivativeType", derivativeType);
            intent.putExtra("SecMarketFundType", secondMarketFundType);
            c.startActivity(intent);
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {}

    @Override
    protected final void applyTheme() {
        // The theme is chosen from the night-mode setting, and both variants are full screen.
        if (CommonEnv.getNightMode()) {
            setTheme(R.style.ThemeGST_Dark_FullScreen);
        } else {
            setTheme(R.style.ThemeGST_Light_FullScreen);
        }
    }

    @Override
    public void onBackPressed() {
        // t is the time since onCreate, as lastBackTime is only set there. A back press within the
        // first second waits that long before finishing: at 300 ms it sleeps 300 ms on the calling
        // thread, and t > 0 excludes a zero or negative difference.
        long t = System.currentTimeMillis() - lastBackTime;
        if (t < 1000 && t > 0) {
            try {
                Thread.sleep(t);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the application decides this instance should finish, the rest is skipped, leaving
        // chartView and the views unset; later callbacks check chartView for null.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        Intent intent = getIntent();
        context = this;
        stockCode = intent.getStringExtra("StockCode");
        stockName = intent.getStringExtra("StockName");
        derivativeType = intent.getIntExtra("DerivativeType", 0);
        secondMarketFundType = intent.getIntExtra(
                "SecMarketFundType", 0);
        // chartType drives the tab selection below and the initial chart; start never launches
        // without it.
        chartType = (ChartType) intent.getSerializableExtra("ChartType");

        handler = new Handler();

        // The creation time is what onBackPressed measures from.
        lastBackTime = System.currentTimeMillis();
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 横屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.layout_trendchart_netvalue);
        chartOuter = (LinearLayout) findViewById(R.id.LayoutTrendChartOuter);
        // Registered once and never removed, so the measured size is refreshed before every draw.
        chartOuter.getViewTreeObserver().addOnPreDrawListener(
                new ActivityPreDrawListener(this));

        // The floating guide appears only above API level 10 and only once: the shown flag is set
        // as soon as the view is added, before the user dismisses it.
        if (Build.VERSION.SDK_INT > 10 && !CommonEnv.isDetGuideShown()) {
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            View floatingViewsEx = LoginHelper.addFloatingView(this);
            RelativeLayout trendChartFloating = (RelativeLayout) floatingViewsEx
                    .findViewById(R.id.trendchartFloating);
            CommonEnv.setDetGuideShown();
            // Clicking the guide's layout removes the whole floating view through the window
            // manager.
            trendChartFloating.setOnClickListener(new ViewRemoveListener(
                    windowManager, floatingViewsEx));
        }

        titleBar = (RelativeLayout) findViewById(R.id.Titlebar);
        titleBarInner = (LinearLayout) findViewById(R.id.TitlebarInner);

        descText = (ResizeTextView) findViewById(R.id.TextDescName);
        descText.setText(stockName);
        threeMonthsText = (ResizeTextView) findViewById(R.id.TextThreeMonths);
        threeMonthsDescText = (ResizeTextView) findViewById(R.id.TextDesThreeMonths);
        hsText = (ResizeTextView) findViewById(R.id.TextHS);

        RelativeLayout buttonExit = (RelativeLayout) findViewById(R.id.ButtonExit);
        buttonExit.setOnClickListener(new ExitClickListener(this));

        slideTabs = (TrendChartActivitySlideTabs) findViewById(R.id.SlideTabsBottom);
        // Tab positions 0 to 3 match WORTH_1, WORTH_3, WORTH_6 and WORTH_12, here and in
        // ChartSlideTask.
        slideTabs.initTabs(this, new String[] { "一月净值", "三月净值", "半年净值",
                "一年净值" });
        // Other chart types check no tab and leave the description text from the layout.
        switch (chartType) {
        case WORTH_1:
            this.threeMonthsDescText.setText("一月收益: ");
            slideTabs.checkTab(0);
            break;
        case WORTH_3:
            this.threeMonthsDescText.setText("三月收益: ");
            slideTabs.checkTab(1);
            break;
        case WORTH_6:
            this.threeMonthsDescText.setText("半年收益: ");
            slideTabs.checkTab(2);
            break;
        case WORTH_12:
            this.threeMonthsDescText.setText("一年收益: ");
            slideTabs.checkTab(3);
            break;
        }
        slideTabs.setOnSlideTabCheckedChangeListener(new TabSlideListener(
                this));

        // The loader reports to a new NetWorthDataListener, while the controller gets
        // chartListener as its callback and is started at once.
        dataRequester = new FundDataLoader(new NetWorthDataListener());
        // derivativeType goes in as the period, so the right panel appears only when it is 5; the
        // panel listener is null.
        chartView = new ChartViewController(getLayoutInflater(), chartOuter,
                this.context, chartType, chartListener, derivativeType,
                secondMarketFundType, null);
        chartView.onStart();
    }

    @Override
    public void onStop() {
        // Stopping releases the chart and clears the shared bitmap cache, so onRestart builds a
        // fresh controller rather than resuming this one.
        if (chartView != null) {
            chartView.onRelease();
        }
        ChartBitmapCache.getInstance().clear();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (chartView != null) {
            // Old views are removed first so the new chart and panel are not added beside the
            // previous ones; this is skipped when onCreate returned early.
            chartOuter.removeAllViews();
            chartView = new ChartViewController(getLayoutInflater(), chartOuter,
                    this.context, chartType, chartListener, derivativeType,
                    secondMarketFundType, null);
            chartView.onStart();
        }
    }

    /**
     * Runs on handler with the index set by TabSlideListener and swaps in a controller for the
     * chosen period.
     */
    final class ChartSlideTask extends IndexedRunnable {

        private NetValueActivity activity = NetValueActivity.this;

        @Override
        public final void run() {
            // Indexes outside 0 to 3 return before touching the chart.
            switch (this.index) {
            case 0:
                activity.threeMonthsDescText.setText("一月收益: ");
                activity.chartType = TrendChartView.ChartType.WORTH_1;
                break;
            case 1:
                activity.threeMonthsDescText.setText("三月收益: ");
                activity.chartType = TrendChartView.ChartType.WORTH_3;
                break;
            case 2:
                activity.threeMonthsDescText.setText("半年收益: ");
                activity.chartType = TrendChartView.ChartType.WORTH_6;
                break;
            case 3:
                activity.threeMonthsDescText.setText("一年收益: ");
                activity.chartType = TrendChartView.ChartType.WORTH_12;
                break;
            default:
                return;
            }

            // Order matters: views go first, the old controller is released, then the replacement
            // is built and started with the updated chartType.
            activity.chartOuter.removeAllViews();
            activity.chartView.onRelease();
            activity.chartView = new ChartViewController(
                    activity.getLayoutInflater(), activity.chartOuter, activity.context,
                    activity.chartType, activity.chartListener, activity.derivativeType,
                    activity.secondMarketFundType, null);
            activity.chartView.onStart();
        }
    }

    /**
     * Callbacks from the chart view; data requests are posted to handler instead of running
     * inline.
     */
    public final class ChartListener implements TrendChartCallback {
        final NetValueActivity activity = NetValueActivity.this;

        @Override
        public final void showChartAt(final int index,
                TrendChartView.ChartType chartType) {
            // Each call posts a separate request for the net-worth point at index; chartType is
            // not used.
            handler.post(new ChartRefreshRunnable(this, index));
        }

        @Override
        public final void showChart(ChartType chartType) {
            // The normal title row is hidden while the hold bar shows the selected point.
            titleBarInner.setVisibility(View.INVISIBLE);
            // The hold bar is inflated only on the first call, 40 dp high converted by screen
            // density, and its four texts are looked up once; later calls only make it visible
            // again.
            if (titleBarHold == null) {
                LayoutInflater infalter = getLayoutInflater();
                titleBarHold = (LinearLayout) infalter.inflate(
                        R.layout.layout_trendchart_netvalue_titlebar_hold, null);
                titleBar.addView(titleBarHold, new LinearLayout.LayoutParams(
                        -1, (int) (40 * FbApplication.getDisplayMetrics().density)));
                timeText = (ResizeTextView) titleBarHold
                        .findViewById(R.id.TextDescTime);
                netValueText = (ResizeTextView) titleBarHold
                        .findViewById(R.id.TextNetValue);
                varText = (ResizeTextView) titleBarHold
                        .findViewById(R.id.TextVar);
                cuHsText = (ResizeTextView) titleBarHold
                        .findViewById(R.id.TextCuHS);
            } else {
                titleBarHold.setVisibility(View.VISIBLE);
            }
            titleBarHeld = true;
        }

        @Override
        public final void clearSelection() {
            // Clearing the selection closes the page.
            finish();
        }

        @Override
        public final void hideChart(ChartType chartType) {
            synchronized (titleBarHeld) {
                // Nothing happens until showChart has inflated the hold bar; then the flag is
                // cleared and the normal title row returns.
                if (titleBarHold != null && titleBarInner != null) {
                    titleBarHeld = false;
                    titleBarHold.setVisibility(View.INVISIBLE);
                    titleBarInner.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void refresh() {}

        @Override
        public final void onChartTypeSelected(ChartType chartType) {
            // The load for the selected type runs later on handler through ChartWorthRunnable.
            handler.post(new ChartWorthRunnable(this, chartType));
        }

        @Override
        public final void setVisibleRange(int firstVisibleIndex, int pixelLength) {
        }

        @Override
        public final void setCrosshairPosition(int pos, int index) {
        }

        @Override
        public final void onChartTypeChanged(ChartType chartType) {
        }
    }

    /**
     * Writes loaded data into the page's texts and passes the series on to the controller.
     */
    public final class NetWorthDataListener implements FundDataListener {
        private NetValueActivity activity = NetValueActivity.this;

        @Override
        public final void onNetWorthLoaded(NetWorthSeries netWorthSeries) {
            if (netWorthSeries != null) {
                // Only the first item is read, so the series must be non-empty; its fund and index
                // ratios are scaled by 100 for the percent texts.
                NetWorthSpot spot = (NetWorthSpot) netWorthSeries.getItems().get(0);
                activity.threeMonthsText.setText(spot.ratio.floatValue() * 100.0f * 100.0f
                                + "%");
                // Text colours follow each ratio's value through KLineConfig.
                KLineConfig.setChangeColorForValue(activity.threeMonthsText,
                        spot.ratio.floatValue());
                activity.threeMonthsText
                        .setText(LoginHelper.formatPercent(spot.fundnetworthratio
                                .floatValue() * 100.0f));
                KLineConfig.setChangeColorForValue(activity.threeMonthsText,
                        spot.fundnetworthratio.floatValue());
                activity.hsText.setText(LoginHelper.formatPercent(spot.shsznetworthratio
                        .floatValue() * 100.0f));
                KLineConfig.setChangeColorForValue(activity.hsText,
                        spot.shsznetworthratio.floatValue());
                // Start and interval are passed as 0; the controller ignores them.
                activity.chartView.onDataRangeRequested(netWorthSeries, 0, 0);
            } else {
                // A null series makes the controller pause its renderer instead of drawing.
                activity.chartView.onReload();
            }
        }

        @Override
        public final void onSevenAnnualLoaded(
                SevenAnnualSeries sevenAnnualSeries) {}

        @Override
        public final void onNetWorthAt(NetWorthSpot spot, boolean isLoaded) {
            synchronized (activity.titleBarHeld) {
                // Updates happen only while the hold bar is shown and only when the date differs
                // from the last spot, so repeated lookups for one day do no work.
                if ((activity.currentSpot == null || activity.currentSpot.date != spot.date)
                        && activity.titleBarHeld) {
                    activity.currentSpot = spot;
                    activity.timeText
                            .setText(LoginHelper.formatMonthDayInt(activity.currentSpot.date));
                    // The pattern keeps four decimals and at least one integer digit: 1.23456
                    // shows as 1.2346 and 0.5 as 0.5000.
                    DecimalFormat df = new DecimalFormat("##0.0000");
                    activity.netValueText.setText(df.format(activity.currentSpot.networth));
                    activity.varText.setText(LoginHelper.formatPercent(activity.currentSpot.ratio
                            .floatValue()));
                    KLineConfig.setChangeColorForValue(activity.varText,
                            activity.currentSpot.ratio.floatValue());
                    activity.cuHsText.setText(LoginHelper.formatTwoDecimals(
                            activity.currentSpot.shszspot.doubleValue()));
                }
            }
        }

        @Override
        public final void onSevenAnnualAt(SevenAnnualInfo spot,
                boolean isLoaded) {}
    }
}
