/*
 * ExpandableListView that is measured at the full height of its content instead of as a scrolling
 * viewport.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 
 * 测量过的ListView
 */
public class MeasuredExpandableListView extends ExpandableListView {

	public MeasuredExpandableListView(Context context) {
		super(context);
	}

	public MeasuredExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * 设置高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field can hold; with
		// AT_MOST the list lays out every row and reports their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
