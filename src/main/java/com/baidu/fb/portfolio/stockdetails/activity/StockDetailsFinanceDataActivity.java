/*
 * Shows one financial statement for a stock as a horizontally scrollable table. start passes the
 * code, name, statement flag, stock type and a title. onCreate turns the flag into a screen title
 * and a request type, builds the date header, list and period tabs, and requests the first period.
 * handleResult caches each non-empty response per tab in latestFinance, annualFinance or
 * halfFinance, fills the date header and hands the data to FinanceDataAdapter. onRetry reloads the
 * current tab, unless LoginHelper.showNetworkErrorIfNeeded returns true; then it only shows a
 * retry when that tab has nothing cached.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.market.fragment.ui.SlideWidgets;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockFinanceDetailRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.FinanceDataAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.ScrollTouchListener;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.StockFinance;

import java.util.ArrayList;
import java.util.List;

/**
 * F10的财务数据与现金流详情
 */
public class StockDetailsFinanceDataActivity extends BaseActivity {
	
	private String stockCode;
	private String stockName;
	private String title = "";
	/**
	 * 0 profit, 1 assets, 2 cash; it chooses both the screen title and the request type.
	 */
	private int dataFlag;
	int stockType;
	/**
	 * Request type sent with each load; null for an unknown flag, and then loadData leaves the
	 * parameter out.
	 */
	private String dataType;
	private TextView stockNameView;
	private TextView dateView1, dateView2, dateView3, dateView4, dateView5;
	private TextView titleText;
	private ImageView backImage;
	private LinearLayout headLayout;
	private FbLoadingView loadingView;
	
	HeaderHorizontalScrollView headerScrollView;
	private ImageView rightArrow;
	private ListView listView;
	SlideWidgets slideWidget;
	FinanceDataAdapter adapter;
	
	/**
	 * The five header date views in column order, filled by fillDates.
	 */
	private List<TextView> dateViews = new ArrayList<TextView>();
	
	/**
	 * Selected period tab: 0 latest, 1 annual, 2 half-year. It also serves as the section index
	 * for loadData and picks the cache slot in handleResult.
	 */
	int currentTab = 0;
	/**
	 * Last non-empty result per tab; onRetry checks these to decide whether a retry prompt is
	 * needed.
	 */
	StockFinance latestFinance = null;
	StockFinance annualFinance = null;
	StockFinance halfFinance = null;
	
	/**
	 * 开始这个采集数据的界面
	 * @param context        context
	 * @param stockCode      股票代码
	 * @param stockName      股票名字
	 * @param dataFlag       数据类型  0=收益，1=资产，2=现金流
	 * @param stockType      股票类型
	 * @param title            要显示的标题
	 */
	public static void start(Context context, String stockCode, String stockName, int dataFlag, int stockType, String title) {
		
		Intent intent = new Intent(context, StockDetailsFinanceDataActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("stock_code", stockCode);
		// The name key is camelCase while the other keys are snake_case; onCreate reads the same
		// mixed keys, so both sides must change together.
		bundle.putSerializable("stockName", stockName);
		bundle.putSerializable("data_flag", dataFlag);
		bundle.putSerializable("stock_type", stockType);
		bundle.putSerializable("title", title);
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
			return;
		}
		
		if(getIntent() != null && getIntent().getExtras() != null){
			stockCode = getIntent().getExtras().getString("stock_code");
			stockName = getIntent().getExtras().getString("stockName");
			dataFlag = getIntent().getExtras().getInt("data_flag");
			stockType = getIntent().getExtras().getInt("stock_type");
			title = getIntent().getExtras().getString("title");
		}
		
		// 设置视图
		setContentView(R.layout.stockdetails_finance_data_activity_main);
		loadingView = (FbLoadingView) this.findViewById(R.id.stockFinanceDataLoading);
		loadingView.setOnClickRetryListener(this);
		// 设置标题
		titleText = (TextView) this.findViewById(R.id.titleText);
		String titleValue = "";
		
		// A null title becomes empty, so for non-type-0 stocks titleText never receives null.
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		
		// Type 0 stocks get a fixed resource title per statement and other types show the caller's
		// title; a flag outside 0 to 2 leaves the title empty.
		switch(dataFlag) {
		case 0:
			titleValue = title;
			if (stockType == 0) {
				titleValue = getString(R.string.stockdetails_finance_data_profit_title);
			}
			break;
		case 1:
			titleValue = title;
			if (stockType == 0) {
				titleValue = getString(R.string.stockdetails_finance_data_assets_title);
			}
			break;
		case 2:
			titleValue = title;
			if (stockType == 0) {
				titleValue = getString(R.string.stockdetails_finance_data_cash_title);
			}
			break;
		}
		titleText.setText(titleValue);
		
		// 关闭页面
		backImage = (ImageView) this.findViewById(R.id.backImage);
		backImage.setOnClickListener(new StockDetailsFinanceCloseClickListener(StockDetailsFinanceDataActivity.this));
		
		headLayout = (LinearLayout) this.findViewById(R.id.head);	
		
		stockNameView = (TextView) this.findViewById(R.id.textViewStockName);
		stockNameView.setText(stockName);
		
		dateView1 = (TextView) this.findViewById(R.id.textView1);
		dateView2 = (TextView) this.findViewById(R.id.textView2);
		dateView3 = (TextView) this.findViewById(R.id.textView3);
		dateView4 = (TextView) this.findViewById(R.id.textView4);
		dateView5 = (TextView) this.findViewById(R.id.textView5);
		
		dateViews.add(dateView1);
		dateViews.add(dateView2);
		dateViews.add(dateView3);
		dateViews.add(dateView4);
		dateViews.add(dateView5);
		
		headerScrollView = (HeaderHorizontalScrollView) headLayout
				.findViewById(R.id.headHorizontalScrollView);

		rightArrow = (ImageView) headLayout.findViewById(R.id.right_arrow);
		headerScrollView.setIndicator(rightArrow, 1);

		headLayout.setFocusable(true);
		headLayout.setClickable(true);
		// The header and the list get touch listeners bound to the same header scroll view, and
		// the adapter is given that view too, so header and rows share one horizontal scroller.
		headLayout.setOnTouchListener(new ScrollTouchListener(headerScrollView));
		
		listView = (ListView) this.findViewById(R.id.listView1);
		listView.setOnTouchListener(new ScrollTouchListener(headerScrollView));
		
		adapter = new FinanceDataAdapter(this, headerScrollView);
		listView.setAdapter(adapter);
		
		slideWidget = (SlideWidgets) this.findViewById(R.id.slideWidget);
		slideWidget.addWidget(getString(R.string.stockdetails_finance_data_tab_title_latest));
		slideWidget.addWidget(getString(R.string.stockdetails_finance_data_tab_title_annals));
		
		// Only type 1 stocks get a third half-year tab, so currentTab 2 can arise only for them.
		if (stockType == 1) {
			slideWidget.addWidget(getString(R.string.stockdetails_finance_data_tab_title_half));
		}
		
		slideWidget.setIndicatorWidth(2);
		slideWidget.setCurrentWidget(0);
		slideWidget.setOnWidgetChangedListener(new StockDetailsFinanceSlideListener(StockDetailsFinanceDataActivity.this));
		
		switch(dataFlag) {
		case 0:
			dataType = "profit";
			break;
		case 1:
			dataType = "assets";
			break;
		case 2:
			dataType = "cash";
			break;
		default:
			dataType = null;
			break;
		}

		// Starts with section 0, quarter data, matching the first tab selected above.
		loadData(0);
		
	}
	
	/**
	 * 加载年报,半年报,季报数据
	 * @param section
	 */
	public final void loadData(int section) {
		// Each call sends a new request; its result comes back through handleResult.
		StockFinanceDetailRequest request = new StockFinanceDetailRequest();
		request.putParam("stock_code", stockCode);
		
		if (!TextUtils.isEmpty(dataType)) {
			request.putParam("type", dataType);
		}
		
		// An index other than 0 to 2 yields an empty name, so the section parameter is omitted.
		if (!TextUtils.isEmpty(getSectionName(section))) {
			request.putParam("section", getSectionName(section));
		}
		
		this.addTask(request);
	}
	
	/**
	 * Maps a tab index to a section name: 0 quarter, 1 year, 2 half; any other index gives an
	 * empty string.
	 */
	private static String getSectionName(int index) {
		String name = "";
		
		switch(index) {
		case 0:
			name = "quarter";
			break;
		case 1:
			name = "year";
			break;
		case 2:
			name = "half";
			break;
		}
		
		return name;
	}
	
	/**
	 * Hides the loading view only; the table is left as it is.
	 */
	public final void hideLoading(){

		this.loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public final void handleResult(ResponseMessage<?> response) {
		super.handleResult(response);
		if (response != null) {
			switch (response.getRequestMessage().getCmd()) {
			// Only this command id is handled; other responses have already gone through the
			// superclass call above.
			case 2001031:
				StockFinance finance = (StockFinance) ((ContentRequest) response).getData();
				if (finance != null && finance.financeItem != null && finance.financeItem.size() > 0) {
					loadingView.setVisibility(View.GONE);
					// The response carries no section here, so it is cached under whichever tab is
					// current when it arrives.
					if (currentTab == 0) {
						latestFinance = finance;
					} else if (currentTab == 1) {
						annualFinance = finance;
					} else {
						halfFinance = finance;
					}
					
					fillDates(finance);
					adapter.setFinanceData(finance);
					adapter.notifyDataSetChanged();
				} else {
					// An empty or null result shows a retry when the response reports an error,
					// otherwise an empty message; the cached data is left unchanged.
					if (response.hasError()) {
						loadingView.showRetry();
					} else {
						loadingView.showEmptyMessage(null);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	void fillDates(StockFinance finance) {
		if (finance != null && finance.financeItem != null && finance.financeItem.size() > 0) {
			// There are only five date views, so items beyond the fifth get no date
			// view. Fewer than five hide the remaining views.
			int len = finance.financeItem.size();
			// The header scroll view gets the full item count, not the number of date views shown.
			headerScrollView.setFlag(len);
			// Example: three items fill views 0 to 2 and the next loop hides views 3 and 4; seven
			// items fill all five. A null date shows "--".
			for (int i = 0; i < len && i < dateViews.size(); i++) {
				String dateStr = finance.financeItem.get(i).date != null ?
						LoginHelper.formatDateNumber(finance.financeItem.get(i).date.intValue()) : "--";
				dateViews.get(i).setText(dateStr);
			}
			for (int i = 0; i < dateViews.size(); i++) {
				dateViews.get(i).setVisibility(i < len ? View.VISIBLE : View.GONE);
			}
		}
	}
	
	@Override
	public final void onRetry()
	{
		// When the check returns true no request is sent; the retry prompt animates only if the
		// current tab has no cached rows, otherwise the last data stays on screen.
		if(LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true)){
			if (currentTab == 0) {
				showEmptyState(latestFinance);
			} else if (currentTab == 1) {
				showEmptyState(annualFinance);
			} else {
				showEmptyState(halfFinance);
			}
		}else{
			// currentTab doubles as the section index, so tab 1 reloads the year section.
			loadData(currentTab);
		}
	}
	
	private void showEmptyState(StockFinance finance) {
		if (finance == null || finance.financeItem == null || finance.financeItem.size() == 0) {
			this.loadingView.showRetryWithAnimation();
		}
	}
}
