/*
 * Shows shareholder data for A-share, Hong Kong or US stocks in a child ExpandableListView. Each
 * of the three setters builds a HolderAdapter from its own message type and then calls
 * populateList. populateList binds that adapter, expands every group and attaches click listeners.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.adapter.HolderAdapter;

import dalberen.pb.AStockShareholderInfo;
import dalberen.pb.HKStockShareholderInfo;
import dalberen.pb.USStockShareholderInfo;

/**
 * 
 * 股东信息
 */
public class StockHolderView extends LinearLayout {

	private Context context;
	private HolderAdapter adapter;

	public StockHolderView(Context context) {
		this(context, null);
	}

	public StockHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 
	 * 展示
	 */
	private void populateList() {
		
		// Reads the adapter field, so a setter must assign it first; the list with id
		// stock_holer_list must already be inflated inside this view.
		ExpandableListView lvHolder = (ExpandableListView) findViewById(R.id.stock_holer_list);

		lvHolder.setFocusable(false);
		lvHolder.setGroupIndicator(null);
		lvHolder.setChildIndicator(null);

		lvHolder.setAdapter(adapter);
		// Expansion follows setAdapter because the group count comes from the adapter just bound;
		// with zero groups nothing is expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			lvHolder.expandGroup(i);
		}

		lvHolder.setOnChildClickListener(new NoOpChildClickListenerB());
		lvHolder.setOnItemClickListener(new NoOpItemClickListenerB());
		lvHolder.setOnGroupClickListener(new GroupClickConsumerB());
	}

	/**
	 * 
	 * A股
	 * @param holderInfo
	 */
	public void setAsHolderInfo(AStockShareholderInfo holderInfo) {

		// Replaces any earlier adapter, and the same list is rebound on every call.
		adapter = new HolderAdapter(context, holderInfo);
		populateList();
	}

	/**
	 * 
	 * 港股
	 * @param holderInfo
	 */
	public void setHKHolderInfo(HKStockShareholderInfo holderInfo) {

		// Same flow as the A-share setter, only with the Hong Kong message type.
		adapter = new HolderAdapter(context, holderInfo);
		populateList();

	}

	/**
	 * 
	 * 美股
	 * @param holderInfo
	 */
	public void setUsHolderInfo(USStockShareholderInfo holderInfo) {
		
		// Same flow again for the US message type, so the last setter called decides what the list
		// shows.
		adapter = new HolderAdapter(context, holderInfo);
		populateList();
	}
}
