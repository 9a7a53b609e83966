/*
 * GridView that measures itself at the height of all its rows rather than as a scrollable window.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 按全部内容测量高度的GridView
 */
public class StockDetailGridView extends GridView {

	public StockDetailGridView(Context context) {
		super(context);
	}

	public StockDetailGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * 设置高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec; using it with
		// AT_MOST lets every row count toward the reported height, while the width spec is passed
		// through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
