/*
 * Lists a stock's main business income broken down three ways, one per slide tab: product,
 * industry and area. start passes the code and name. onCreate sets up the action bar, the loading
 * view, a header scroll view shared by the header, list and adapter, and the tabs, then requests
 * type 1. Request types run 1 to 3, the tab index plus one. handleResult caches each non-empty
 * list by the type the response reports and shows it only when that type matches the selected tab.
 * onRetry reloads the selected tab's type, or without network animates the retry prompt.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.fragment.ui.SlideWidgets;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MainBusinessListRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.MainBusinessAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.ScrollTouchListener;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.MainBusinessList;
import dalberen.pb.MainBusinessListItem;

import java.util.List;

/**
 * F10的公司介绍-主营项目收益
 */
public class StockDetailsMainBusinessActivity extends BaseActivity {

	private BdActionBar actionBar;
	/**
	 * Start as empty strings, but an extras Bundle lacking these keys sets them to null.
	 */
	private String stockCode = "";
	private String stockName = "";
	private SlideWidgets slideWidget;
	private LinearLayout headLayout;
	HeaderHorizontalScrollView headerScrollView;
	private ImageView rightArrow;
	private ListView listView;
	FbLoadingView loadingView;
	MainBusinessAdapter adapter;
	/**
	 * Selected tab, 0 to 2; the matching request type is currentTab + 1.
	 */
	int currentTab = 0;
	/**
	 * Last non-empty lists received for types 1, 2 and 3 respectively.
	 */
	List<MainBusinessListItem> productItems = null;
	List<MainBusinessListItem> industryItems = null;
	List<MainBusinessListItem> areaItems = null;
	
	/**
	 * 开始这个采集数据的界面
	 * @param context        context
	 * @param stockCode      股票代码
	 * @param stockName      股票名字
	 */
	public static void start(Context context, String stockCode, String stockName) {
		
		Intent intent = new Intent(context, StockDetailsMainBusinessActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("stock_code", stockCode);
		bundle.putSerializable("stock_name", stockName);
		
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
			return;
		}
		// 设置视图
		setContentView(R.layout.stockdetails_mainbusiness_activity_main);
		if(getIntent() != null && getIntent().getExtras() != null){
			stockCode = getIntent().getExtras().getString("stock_code");
			stockName = getIntent().getExtras().getString("stock_name");
		}
		
		actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
		// The title resource is a format string with the stock name inserted.
		actionBar.setTitle(String.format(getString(R.string.stockdetails_mainbusiness_income_title), stockName));
		actionBar.fadeOutSubTitle("");
		actionBar.setLeftZoneVisibility(View.VISIBLE);
		actionBar.setLeftTextZoneImg(R.drawable.expand_left);
		actionBar.setLeftZoneOnClickListener(new StockDetailsMainBusinessCloseClickListener(StockDetailsMainBusinessActivity.this));
	
		
		loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
		loadingView.setOnClickRetryListener(this);
		// The loading view stays up until a non-empty result for the selected type arrives.
		loadingView.showLoading();	
		
		headLayout = (LinearLayout) this.findViewById(R.id.head);
		
		headerScrollView = (HeaderHorizontalScrollView) headLayout
				.findViewById(R.id.headHorizontalScrollView);

		rightArrow = (ImageView) headLayout.findViewById(R.id.right_arrow);
		headerScrollView.setIndicator(rightArrow, 2);

		headLayout.setFocusable(true);
		headLayout.setClickable(true);
		headLayout.setOnTouchListener(new ScrollTouchListener(headerScrollView));
		
		listView = (ListView) this.findViewById(R.id.listView1);
		listView.setOnTouchListener(new ScrollTouchListener(headerScrollView));
		
		adapter = new MainBusinessAdapter(this, headerScrollView);
		listView.setAdapter(adapter);
		
		// On a visit where the first-time flag is set, it is cleared and the header is scheduled
		// to scroll back.
		if (CommonEnv.isFirstMainBusiness()) {
			CommonEnv.clearFirstMainBusiness();
			headerScrollView.scheduleScrollBack(false);
		}
		
		slideWidget = (SlideWidgets) this.findViewById(R.id.slideWidget);
		slideWidget.addWidget(getString(R.string.stockdetails_mainbusiness_income_product));
		slideWidget.addWidget(getString(R.string.stockdetails_mainbusiness_income_industry));
		slideWidget.addWidget(getString(R.string.stockdetails_mainbusiness_income_area));
		slideWidget.setIndicatorWidth(2);
		slideWidget.setCurrentWidget(0);
		slideWidget.setOnWidgetChangedListener(new StockDetailsMainBusinessSlideListener(StockDetailsMainBusinessActivity.this));
				
		// Type 1 matches tab 0, the tab selected just above.
		loadData(1);
	}
	
	/**
	 * Paired with onResume: false ends the visit event that true started, under the same event
	 * name.
	 */
	@Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Stock_Major_Business_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Major_Business_Page", true, null);
    }
    
    /**
     * 加载数据
     * @param type
     */
	void loadData(int type) {
		
		MainBusinessListRequest request = new MainBusinessListRequest();
		request.putParam("stock_code", stockCode);
		// The type goes out as an int: 1 product, 2 industry, 3 area.
		request.putParam("type", type);
		
		this.addTask(request);
	}
	
	@Override
	public final void handleResult(ResponseMessage<?> response) {
		super.handleResult(response);
		if (response != null) {
			switch (response.getRequestMessage().getCmd()) {
			case 2001042:
				MainBusinessList mbl = (MainBusinessList) ((ContentRequest) response).getData();
				if (mbl != null && !LoginHelper.isListEmpty(mbl.items)) {
					// The response states its own type, so a late reply for another tab is still
					// cached under the right type.
					if (mbl.currentType == 1) {
						productItems = mbl.items;
					} else if (mbl.currentType == 2) {
						industryItems = mbl.items;
					} else if (mbl.currentType == 3) {
						areaItems = mbl.items;
					}
					
					// Only a reply for the selected tab reaches the list; with currentTab 1 only
					// type 2 is shown.
					if (mbl.currentType == currentTab + 1) {
						loadingView.setVisibility(View.GONE);
						adapter.setItems(mbl.items);
					}
				} else {
					// An empty reply changes the loading view whichever type it was for.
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
	
	@Override
	public final void onRetry()
	{
		// Without network no request is made; the retry prompt animates instead.
		if(!NetUtil.isNetOk()){
			loadingView.showRetryWithAnimation();
		}else{
			// A currentTab outside 0 to 2 matches no case, so nothing is reloaded.
			switch (currentTab) {
			case 0:
				loadData(1); // 加载产品类型数据
				break;
			case 1:
				loadData(2); 
				break;
			case 2:
				loadData(3); 
				break;
			}
		}
	}
	
}
