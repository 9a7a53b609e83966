/*
 * Shows trading data in a child ExpandableListView. setTransactionData wraps the data in a
 * HolderExpandableAdapter, hands it the stock name and code, binds it, expands all groups and
 * attaches click listeners.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.adapter.HolderExpandableAdapter;

import dalberen.pb.FinanceData;

/**
 * 
 * 交易数据
 * 
 */
public class StockTransactionDataView extends LinearLayout {

	private HolderExpandableAdapter adapter;
	private Context context;

	public StockTransactionDataView(Context context) {
		this(context, null);
	}

	public StockTransactionDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 
	 * 展示数据
	 * 
	 * @param data
	 * @param stockName
	 * @param stockCode
	 */
	public final void setTransactionData(FinanceData data, String stockName, String stockCode) {
		// updateStock runs before setAdapter, so the first draw already has the stock name and
		// code.
		adapter = new HolderExpandableAdapter(context, data);
		adapter.updateStock(stockName, stockCode);
		// The list is found by id among this view's inflated children, so the call works only
		// after inflation; each call rebinds a fresh adapter.
		ExpandableListView lvHolder = (ExpandableListView) findViewById(R.id.stock_holer_list);

		lvHolder.setFocusable(false);
		lvHolder.setGroupIndicator(null);
		lvHolder.setChildIndicator(null);
		lvHolder.setAdapter(adapter);
		// The group count is read from the adapter just bound, so this loop must stay after
		// setAdapter.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			lvHolder.expandGroup(i);
		}

		lvHolder.setOnChildClickListener(new NoOpChildClickListenerD());
		lvHolder.setOnItemClickListener(new NoOpItemClickListenerD());
		lvHolder.setOnGroupClickListener(new GroupClickConsumerD());
	}
}
