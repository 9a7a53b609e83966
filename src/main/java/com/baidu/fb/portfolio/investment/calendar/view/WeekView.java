/*
 * A CalendarView subclass with no behaviour of its own; it keeps the seven-column styling and
 * full-height measuring.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

public class WeekView extends CalendarView {
  public WeekView(Context context) {
    super(context);
  }

  public WeekView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WeekView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
