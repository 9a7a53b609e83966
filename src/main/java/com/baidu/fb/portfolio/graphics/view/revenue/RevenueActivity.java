/*
 * Shows a fund's seven-day annualized chart in a landscape, full-screen activity, with a header of
 * the latest figures and four period tabs. Tab taps are debounced onto the handler, and
 * TabSwitchTask then swaps in a new RevenueChartController. Chart callbacks in ChartCallback post
 * tasks that ask the FundDataLoader for a day range or a single entry. The loader reports back
 * through DataCallback, which fills the header and feeds the series to the controller. The
 * controller is released in onStop and rebuilt in onRestart.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.baidu.fb.portfolio.graphics.widgets.IndexedRunnable;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;
import com.baidu.fb.portfolio.graphics.widgets.TrendChartActivitySlideTabs;

import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;

/**
 * 
 * 七日年化activity, 只有横屏模式。
 *
 */
public class RevenueActivity extends PollBaseActivity {
	/**
	 * 启动这个activity的方法
	 */
	public static void start(Context context, String stockCode, TrendChartView.ChartType type, String stockName, int derivativeType, int fundType) {
		// Launches only when the code, type and name are all non-empty; otherwise it returns
		// silently, so onCreate gets a non-null ChartType from these extras.
		Intent intent = new Intent(context, RevenueActivity.class);
		if (!TextUtils.isEmpty(stockCode) && type != null && !TextUtils.isEmpty(stockName)) {
			intent.putExtra("StockCode", stockCode);
			intent.putExtra("ChartType", type);
			intent.putExtra("StockName", stockName);
			intent.putExtra("DerivativeType", derivativeType);
			intent.putExtra("SecMarketFundType", fundType);
			context.startActivity(intent);
		}
	}

	/**
	 * Set in onCreate and read by onBackPressed to hold back a Back press that comes within one
	 * second of creation.
	 */
	private long lastClickTime = 0;
	private Context context;
	/**
	 * Written by ChartSizeListener from the container's measured size before each draw;
	 * package-visible, like the fields below, so the helper listeners can reach them.
	 */
	int chartWidth, chartHeight;
	Handler handler;
	LinearLayout chartContainer;
	TrendChartListener chartView;
	private ResizeTextView nameText, sevenDaysText, revenueText, timeText;
	private TrendChartActivitySlideTabs slideTabs;
	FundDataLoader dataLoader;
	String stockCode;
	private String stockName;
	private TrendChartView.ChartType chartType;
	private int derivativeType;
	private int secondMarketFundType;
	/**
	 * Newest entry, taken as item 0 of the last loaded series; hideChart restores the header to
	 * it.
	 */
	private SevenAnnualInfo latestInfo;
	/**
	 * Entry most recently shown by onSevenAnnualAt; cleared in showChart so that the next entry is
	 * shown even when it carries the same date.
	 */
	private SevenAnnualInfo lastInfo;

	/**
	 * 点击滑动tab防抖
	 */
	final TabSwitchTask switchTask = new TabSwitchTask();

	private ChartCallback callback = new ChartCallback();
	/**
	 * Used as the lock in onSevenAnnualAt; while it is true, incoming entries leave the header
	 * untouched.
	 */
	private Boolean dataPaused = false;

	/**
	 * 按选中的tab切换图形类型
	 */
	final class TabSwitchTask extends IndexedRunnable {
		@Override
		public void run() {
			// Maps the tab position to a chart type in the order of the tab labels; any other
			// index returns before the chart is touched.
			switch (index) {
				case 0:
					chartType = TrendChartView.ChartType.SEVEN_ANNUAL_1;
					break;
				case 1: 
					chartType = TrendChartView.ChartType.SEVEN_ANNUAL_3;
					break;
				case 2:
					chartType = TrendChartView.ChartType.SEVEN_ANNUAL_6;
					break;
				case 3:
					chartType = TrendChartView.ChartType.SEVEN_ANNUAL_12;
					break;
				default:
					return;
			}
			
			// Clears the container first because the new controller's onStart adds its views to
			// it; the old controller is released before its replacement starts.
			chartContainer.removeAllViews();
			chartView.onRelease();
			chartView = new RevenueChartController(getLayoutInflater(), chartContainer, context, chartType, callback, derivativeType, secondMarketFundType);
			chartView.onStart();
		}
	}
	
	/**
	 * 图形的回调
	 */
	public final class ChartCallback implements TrendChartCallback {
		@Override
		public void setVisibleRange(int visibleRange, int covered) {
			// no op
		}
		/**
		 * 隐藏详细图, 显示最新图。
		 */
		@Override
		public void hideChart(TrendChartView.ChartType type) {
			// Puts the header back to the newest entry, formatted as in onSevenAnnualLoaded;
			// before any series has loaded, nothing changes.
			if (latestInfo != null) {
				sevenDaysText.setText(LoginHelper.formatPrice3(latestInfo.sevenannual.floatValue()) + "%");
				KLineConfig.setChangeColorForValue(sevenDaysText, latestInfo.sevenannual.floatValue());
				
				revenueText.setText(String.valueOf(latestInfo.millionrevenue));
				KLineConfig.setChangeColorForValue(revenueText, latestInfo.millionrevenue.floatValue());
				
				timeText.setText(LoginHelper.formatMonthDayInt(latestInfo.date.intValue()));
			}
		}
		
		@Override
		public void refresh() {
			// no op
		}
		/**
		 * 显示指定日期详细图.
		 * @param index 显示index位置对应详细图
		 * @param chartType 不区分此参数
		 */
		@Override
		public void showChartAt(int index, TrendChartView.ChartType chartType) {
			// Posts instead of calling the loader directly, so the request runs later on the
			// main-thread handler; the chartType argument plays no part.
			handler.post(new IndexLoadTask(index));
		}
		/**
		 * 选中该类型图。
		 */
		@Override
		public void showChart(TrendChartView.ChartType type) {
			// Forgets the last shown entry, so the following onSevenAnnualAt call updates the
			// header even for a date already shown.
			lastInfo = null;
		}

		@Override
		public void setCrosshairPosition(int x, int y) {
			
		}
		
		/**
		 * 退出activity
		 */
		@Override
		public void clearSelection() {
			finish();
		}
		@Override
		public void onChartTypeChanged(TrendChartView.ChartType type) {
			
		}
		/**
		 * 显示新的类型分时图。
		 */
		@Override
		public void onChartTypeSelected(TrendChartView.ChartType type) {
			// The type is turned into a day count inside ChartTypeLoadTask, which is posted so the
			// load starts after this callback returns.
			handler.post(new ChartTypeLoadTask(type));
		}
	}

	/**
	 * 图形的数据回调
	 */
	public final class DataCallback implements FundDataListener {
		@Override
		public void onNetWorthLoaded(NetWorthSeries series) {
		}
		@Override
		public void onNetWorthAt(NetWorthSpot spot, boolean invalidate) {
		}

		/**
		 * 数据栏显示最新数据
		 */
		@Override
		public void onSevenAnnualLoaded(SevenAnnualSeries series) {
			// A null or empty series pauses the chart through onReload instead of filling the
			// header. Otherwise item 0 is treated as the newest entry and the whole series goes to
			// the controller, which ignores the 0, 0 range.
			if (series != null && series.getItems().size() != 0 ) {
				latestInfo = (SevenAnnualInfo) series.getItems().get(0);
				sevenDaysText.setText(LoginHelper.formatPrice3(latestInfo.sevenannual.floatValue()) + "%");
				KLineConfig.setChangeColorForValue(sevenDaysText, latestInfo.sevenannual.floatValue());
				
				revenueText.setText(String.valueOf(latestInfo.millionrevenue));
				KLineConfig.setChangeColorForValue(revenueText, latestInfo.millionrevenue.floatValue());
				
				timeText.setText(LoginHelper.formatMonthDayInt(latestInfo.date.intValue()));
				chartView.onDataRangeRequested(series, 0, 0);
			} else {
				chartView.onReload();
			}
		}
		/**
		 * 数据图形最新图
		 */
		@Override
		public void onSevenAnnualAt(SevenAnnualInfo spot, boolean invalidate) {
			// Updates the header only while not paused and when spot.date differs by != from the
			// last shown entry's date. For example, two calls in a row with the same date object
			// update the header once.
			synchronized (dataPaused) {
				if ((lastInfo == null || lastInfo.date != spot.date) && !dataPaused) {
					lastInfo = spot;
					sevenDaysText.setText(LoginHelper.formatPrice3(spot.sevenannual.floatValue()) + "%");
					KLineConfig.setChangeColorForValue(sevenDaysText, spot.sevenannual.floatValue());
					
					revenueText.setText(String.valueOf(spot.millionrevenue));
					KLineConfig.setChangeColorForValue(revenueText, spot.millionrevenue.floatValue());
					
					timeText.setText(LoginHelper.formatMonthDayInt(spot.date.intValue()));
				}
			}
		}
	}

	private final class ChartTypeLoadTask implements Runnable {
		private TrendChartView.ChartType chartType;

		ChartTypeLoadTask(TrendChartView.ChartType type) {
			this.chartType = type;
		}

		@Override
		public void run() {
			int days;
			// The four counts are 22 times 1, 3, 6 and 12, in step with each type's suffix; any
			// other type loads nothing.
			switch (chartType) {
			case SEVEN_ANNUAL_1:
				days = 22;
				break;
			case SEVEN_ANNUAL_3:
				days = 66;
				break;
			case SEVEN_ANNUAL_6:
				days = 132;
				break;
			case SEVEN_ANNUAL_12:
				days = 264;
				break;
			default:
				return;
			}
			dataLoader.loadSevenAnnual(stockCode, days);
		}

	}

	private final class IndexLoadTask implements Runnable {
		private int index;

		IndexLoadTask(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			// Asks the loader for the entry at the chart's index; the loader reports through the
			// DataCallback it was built with.
			dataLoader.getSevenAnnualAt(index);
		}

	}

	@Override
	public void handleResult(ResponseMessage<?> responseMessage) {
		// no operation
	}

	@Override
	protected void applyTheme() {
		// Picks the dark or light full-screen style from the night-mode flag; this must run before
		// views are inflated to take effect.
		if (CommonEnv.getNightMode()) {
			setTheme(R.style.ThemeGST_Dark_FullScreen);
		} else {
			setTheme(R.style.ThemeGST_Light_FullScreen);
		}
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// If Back comes 1 to 999 ms after onCreate, the thread sleeps for the elapsed time before
		// the normal handling; for example, a press 300 ms after creation waits 300 ms. A gap of 0
		// ms, or of 1000 ms or more, goes straight through.
		if (now - lastClickTime < 1000l && now - lastClickTime > 0) {
			try {
				Thread.sleep(now - lastClickTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the application asks this activity to finish, setup stops here and no fields are set,
		// which is why onStop and onRestart check chartView for null.
		if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
			return;
		}

		Intent intent = getIntent();
		context = this;
		stockCode = intent.getStringExtra("StockCode");
		stockName = intent.getStringExtra("StockName");
		// The switch on chartType further down needs this to be non-null, which start ensures for
		// its launches.
		chartType = (TrendChartView.ChartType) intent.getSerializableExtra("ChartType");
		derivativeType = intent.getIntExtra("DerivativeType", 0);
		secondMarketFundType = intent.getIntExtra("SecMarketFundType", 0);
		handler = new Handler();
		lastClickTime = System.currentTimeMillis();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.layout_trendchart_revenue);

		chartContainer = (LinearLayout) findViewById(R.id.LayoutTrendChartOuter);
		// The listener is never removed, so the stored size follows the container through every
		// later layout.
		chartContainer.getViewTreeObserver().addOnPreDrawListener(new ChartSizeListener(this));

		// Shows the guide overlay only once and only above SDK 10: the flag is stored as soon as
		// the view is added, and tapping its block removes it through FloatingViewCloser.
		if (Build.VERSION.SDK_INT > 10 && !CommonEnv.isDetGuideShown()) {
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final View floatingView = LoginHelper.addFloatingView(this);
            final RelativeLayout blockView = (RelativeLayout) floatingView.findViewById(R.id.trendchartFloating);
            CommonEnv.setDetGuideShown();
            blockView.setOnClickListener(new FloatingViewCloser(windowManager, floatingView));
        }

		nameText = (ResizeTextView) findViewById(R.id.TextDescName);
		nameText.setText(stockName);
		sevenDaysText = (ResizeTextView) findViewById(R.id.TextSevenDays);
		revenueText = (ResizeTextView) findViewById(R.id.TextRevenue);

		timeText = (ResizeTextView) findViewById(R.id.TextDescTime);

		RelativeLayout button = (RelativeLayout) findViewById(R.id.ButtonExit);
		button.setOnClickListener(new ExitClickListener(this));

		slideTabs = (TrendChartActivitySlideTabs) findViewById(R.id.SlideTabsBottom);
		// Tab positions 0 to 3 match the cases in TabSwitchTask. The switch below checks the tab
		// for the incoming type, and any other type checks no tab here.
		slideTabs.initTabs(this, new String[] {"一月收益", "三月收益", "半年收益", "一年收益"});
		switch (chartType) {
		case SEVEN_ANNUAL_1:
			slideTabs.checkTab(0);
			break;
		case SEVEN_ANNUAL_3:
			slideTabs.checkTab(1);
			break;
		case SEVEN_ANNUAL_6:
			slideTabs.checkTab(2);
			break;
		case SEVEN_ANNUAL_12:
			slideTabs.checkTab(3);
			break;
		default:
			break;
		}
		// Set after the initial checkTab, so that first check never reaches the debounce listener.
		slideTabs.setOnSlideTabCheckedChangeListener(new SlideTabDebounceListener(this));

		// The loader reports to DataCallback, which writes into chartView, so both are created
		// here and the controller is started last.
		dataLoader = new FundDataLoader(new DataCallback());
		chartView = new RevenueChartController(getLayoutInflater(), chartContainer, context, chartType, callback, derivativeType, secondMarketFundType);
		chartView.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The chart released in onStop is rebuilt when the activity returns to the screen.
		if (chartView != null) {
			// The old views are cleared because the new controller adds its own chart view to the
			// container.
			chartContainer.removeAllViews();
			chartView = new RevenueChartController(getLayoutInflater(), chartContainer, context, chartType, callback, derivativeType, secondMarketFundType);
			chartView.onStart();
		}
	}

	@Override
	public void onStop() {
		if (chartView != null) {
			// Runs every time the activity leaves the screen, and chartView keeps pointing at the
			// released controller until onRestart replaces it.
			chartView.onRelease();
		}
		
		ChartBitmapCache.getInstance().clear();// 清空缓存图片
		super.onStop();
	}
}
