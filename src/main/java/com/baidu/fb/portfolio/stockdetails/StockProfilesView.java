/*
 * Shows a company profile in a child ExpandableListView. setProfilesInfo wraps the data in a
 * ProfilesAdapter, passes it the stock's code, name and exchange, binds it, expands all groups and
 * attaches click listeners.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.adapter.ProfilesAdapter;

import dalberen.pb.CompanyProfiles;

/**
 * 
 * 概况
 * 
 */
public class StockProfilesView extends LinearLayout {
	private Context context;
	private ProfilesAdapter adapter;

	public StockProfilesView(Context context) {
		this(context, null);
	}

	public StockProfilesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * 
	 * 设置
	 * @param profilesInfo
	 * @param stockCode
	 * @param stockName
	 * @param exchange
	 */
	public final void setProfilesInfo(CompanyProfiles profilesInfo, String exchange, String stockCode, String stockName) {
		// The parameters arrive as exchange, code, name, but setStockInfo takes code, name,
		// exchange; the reordering happens here, before setAdapter binds the adapter.
		adapter = new ProfilesAdapter(context, profilesInfo);
		adapter.setStockInfo(stockCode, stockName, exchange);
		ExpandableListView lvHolder = (ExpandableListView) this
				.findViewById(R.id.stock_holer_list);

		lvHolder.setFocusable(false);
		lvHolder.setGroupIndicator(null);
		lvHolder.setChildIndicator(null);

		lvHolder.setAdapter(adapter);

		// Each group is expanded after binding, since the count comes from the new adapter; zero
		// groups expands nothing.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			lvHolder.expandGroup(i);
		}

		lvHolder.setOnChildClickListener(new NoOpChildClickListenerC());
		lvHolder.setOnItemClickListener(new NoOpItemClickListenerC());
		lvHolder.setOnGroupClickListener(new GroupClickConsumerC());

	}
}
