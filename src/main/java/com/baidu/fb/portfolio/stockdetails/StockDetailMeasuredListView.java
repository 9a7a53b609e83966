/*
 * ListView that measures itself at the combined height of all its rows instead of acting as a
 * scrolling viewport.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * StockDetailMeasuredListView listview高测量
 * 
 * 
 */
public class StockDetailMeasuredListView extends ListView {

	public StockDetailMeasuredListView(Context context) {
		super(context);
	}

	public StockDetailMeasuredListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * 设置listview高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST every row is
		// measured and their total becomes the height, while the width is passed through
		// unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
