/*
 * ViewPager whose swiping can be turned off: while pagingEnabled is false it neither intercepts
 * nor handles touch events, which leaves them to the other views.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * pager禁止滑动
 * 
 */
public class StockDetailDisableScrollViewPager extends ViewPager {

	/**
	 * Defaults to false, so swiping stays off until setPagingEnabled(true) is called.
	 */
	private boolean pagingEnabled;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false when paging is disabled lets child views keep the gesture.
		return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled ? super.onTouchEvent(event) : false;
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	protected StockDetailDisableScrollViewPager() {
		super(null);
	}

	public StockDetailDisableScrollViewPager(Context context) {
		super(context);
	}

	public StockDetailDisableScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
