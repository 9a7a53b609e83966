/*
 * Shows finance data for one stock in a child ExpandableListView. setFinanceInfo builds a
 * FinanceAdapter from the data and the stock's code, name and exchange, binds it, expands all
 * groups and attaches click listeners.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.adapter.FinanceAdapter;

import dalberen.pb.StockFinance;

/**
 * 
 * 财务
 */
public class StockFinanceView extends LinearLayout {
	
	private Context context;
	private FinanceAdapter adapter;

	public StockFinanceView(Context context) {
		this(context, null);
	}

	public StockFinanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * 
	 * 赋值
	 * @param financeInfo
	 * @param stockCode
	 * @param stockName
	 * @param exchange
	 */
	public final void setFinanceInfo(StockFinance financeInfo, String stockCode,String stockName, String exchange){
		
		// Each call replaces any earlier adapter, and the list with id stock_holer_list must
		// already be among this view's inflated children.
		adapter = new FinanceAdapter(context, financeInfo, stockCode, stockName, exchange);
		ExpandableListView lvHolder = (ExpandableListView)findViewById(R.id.stock_holer_list);
		
		lvHolder.setFocusable(false);
		lvHolder.setGroupIndicator(null);
		lvHolder.setChildIndicator(null);
		lvHolder.setAdapter(adapter);
		
		// Runs after setAdapter because getGroupCount reads the adapter just bound; with zero
		// groups nothing is expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			
			lvHolder.expandGroup(i);
		}		
		
		lvHolder.setOnChildClickListener(new NoOpChildClickListenerA());
		lvHolder.setOnItemClickListener(new NoOpItemClickListenerA());
		// 消费分组点击，分组保持展开
		lvHolder.setOnGroupClickListener(new GroupClickConsumerA());
	}
}
