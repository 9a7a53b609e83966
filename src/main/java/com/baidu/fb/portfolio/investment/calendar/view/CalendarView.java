/*
 * A seven-column GridView holding a month of day cells, with a transparent selector, no scroll bar
 * and a background from the theme's carrier_2 attribute. Its measure pass lets the grid grow to
 * the full height of all rows, which PageMeasureListener reads as the page height.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.investment.calendar.adapter.CalendarMonthAdapter;

/**
 * 日历组件View
 *
 */
public class CalendarView extends GridView {

  public CalendarView(Context context) {
    super(context);
    applyStyle();
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyle();
  }

  public CalendarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyStyle();
  }

  private void applyStyle() {
    setNumColumns(7);
    setStretchMode( GridView.STRETCH_COLUMN_WIDTH);
    setCacheColorHint(0);

    //selector
    setSelector(new ColorDrawable(Color.TRANSPARENT));
    setVerticalScrollBarEnabled(false);
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.carrier_2});
    int color = typedArray.getColor(0, 0);
    typedArray.recycle();

    setBackgroundColor(color);
  }

  /** 获取当月的数据 */
  public CalendarMonthAdapter getCalAdapter() {
    // Casts whatever adapter is set; returns null when none is set.
    if (getAdapter() != null) {
      return ((CalendarMonthAdapter) getAdapter());
    } else {
      return null;
    }
  }

  @Override
  public void onMeasure(int hMeasureSpec, int vMeasureSpec) {
    int hSpec = hMeasureSpec;
    int vSpec;

    // AT_MOST with a very large size lets GridView measure every row instead of a scrolling
    // window; the shift by 2 keeps the size clear of the two mode bits of MeasureSpec.
    vSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

    super.onMeasure(hSpec, vSpec);
  }
}
