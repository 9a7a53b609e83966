/*
 * Hosts a three-page month calendar in which a CalendarViewPager holds grids for the previous,
 * current and next month, each backed by a CalendarPage built at construction. Day taps go to a
 * shared DayClickListener and page changes to a CalendarPageListener. Each grid gets a
 * PageMeasureListener that fills pages[] once it has been laid out. To reach a day on a
 * neighbouring month, the target cell is stored in pendingDayIndex and the pager is scrolled, and
 * performDayClick then clicks either that cell or the page's anchor cell. The pager's current
 * CalendarPage is the shared record of which grid and which selected cell are active.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.investment.calendar.adapter.CalendarMonthAdapter;
import com.baidu.fb.portfolio.investment.calendar.adapter.CalendarPagerAdapter;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历控件
 * <p/>
 * 该控件实现了日历的基本UI，同时包括交互操作
 * <p/>
 **/

public class CalendarLayout extends RelativeLayout {

  /**
   * Same three grids as views[], in pager order, handed to CalendarPagerAdapter.
   */
  private ArrayList<View> pageViews = new ArrayList<View>();

  /**
   * Filled slot by slot by PageMeasureListener after each grid's first layout, so entries stay
   * null until then; slot 0 is the previous month, 1 the current, 2 the next.
   */
  CalendarPage[] pages = new CalendarPage[3];

  CalendarView[] views = new CalendarView[3];

  /**
   * Index into pages[] of the page on screen. It starts at 1, the middle month, and the find
   * methods look one slot to either side of it.
   */
  int currentPage = 1;

  CalendarViewPager pager;

  /**
   * Cell index for performDayClick to click next; -1 means none, and the page's anchor cell is
   * clicked instead. DayClickListener resets it to -1 on each tap on a tagged cell.
   */
  int pendingDayIndex = -1;

  OnCalendarItemClickListener itemClickListener = null;

  OnCalendarPageChangeListener pageChangeListener = null;

  private AdapterView.OnItemClickListener dayClickListener = new DayClickListener(this);

  private ViewPager.OnPageChangeListener pageListener = new CalendarPageListener(this);

  /**
   * 日历条目点击事件
   */
  public static interface OnCalendarItemClickListener {
    void onCalendarItemClick(int position, CalendarDay calDay);
  }

  /**
   * 日历页面滑动事件，向左或向右滑动一页都为滑动事件。 当滑动到新页面，就会触发事件
   */
  public static interface OnCalendarPageChangeListener {
    void onCalendarPageChanged(int page);
  }

  public CalendarLayout(Context context) {
    super(context);
    setupViews(context);
  }

  public CalendarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews(context);
  }

  public CalendarLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupViews(context);
  }

  /**
   * 初始化显示界面，创建ViewpagerAdapter。
   */
  private void setupViews(Context ctx) {

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    pager = new CalendarViewPager(ctx);
    pager.setId(R.id.id_calendar_viewpager_id);
    pager.setHorizontalFadingEdgeEnabled(false);
    pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    this.addView(pager, layoutParams);

    ArrayList<CalendarPage> months = new ArrayList<CalendarPage>(3);
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added to get the month passed to the builder; the
    // neighbouring pages use month - 1 and month + 1.
    int month = calendar.get(Calendar.MONTH) + 1;
    CalendarPage pre = LoginHelper.buildCalendarMonth(year, month - 1, 1);
    CalendarPage now = LoginHelper.buildCalendarMonth(year, month, 0);
    CalendarPage nex = LoginHelper.buildCalendarMonth(year, month + 1, 2);
    months.add(pre);
    months.add(now);
    months.add(nex);

    // Each grid is added to pageViews at its own index, so pager position i, views[i] and the
    // later pages[i] all refer to the same month.
    for (int i = 0; i < 3; i++) {
      CalendarMonthAdapter adapter = new CalendarMonthAdapter(ctx, months.get(i));
      CalendarView view = new CalendarView(ctx);
      view.setAdapter(adapter);
      /** 绑定日期点击事件 */
      view.setOnItemClickListener(dayClickListener);

      view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      view.setGravity(Gravity.CENTER);
      /** 绑定日历Viewpager高度 */
      ViewTreeObserver vto = view.getViewTreeObserver();
      /** 确保在绘制过程可以获取组件Size */
      vto.addOnGlobalLayoutListener(new PageMeasureListener(this, view, months, i));
      views[i] = view;
      pageViews.add(i, view);
    }
    pager.setAdapter(new CalendarPagerAdapter(pageViews));

    // Starts on the middle page. With three pages, an offscreen limit of 2 keeps all grids
    // attached whichever page is shown.
    pager.setCurrentItem(1);
    pager.setOffscreenPageLimit(2);
    pager.setOnPageChangeListener(pageListener);
  }

  /**
   * 执行日期点击操作。
   *
   * @param pageIndex 一开始触发第2个页面
   */
  public final void performDayClick(int pageIndex) {
    // Binds the grid to its page and makes that page the pager's current one before clicking,
    // because DayClickListener and setViewSelectedStatus reach the selection state through
    // pager.getCalendarPage(). If the grid has no child at the chosen index, no click happens.
    CalendarView cv = views[pageIndex];
    if (cv != null) {
      pages[pageIndex].calendarView = cv;
      pager.setCalendarPage(pages[pageIndex]);
      int defaultDay = pager.getCalendarPage().anchorIndex;
      if (pendingDayIndex != -1) {
        /** 去往其他页 */
        LinearLayout view = (LinearLayout) cv.getChildAt(pendingDayIndex);
        if (view != null) { // need to trigger view click
          // performItemClick goes to dayClickListener, which highlights the cell, records
          // selectedIndex and clears pendingDayIndex.
          cv.performItemClick(view, pendingDayIndex, cv.getItemIdAtPosition(pendingDayIndex));
        }
      } else {
        /** 首次进入 */
        LinearLayout view = (LinearLayout) cv.getChildAt(defaultDay);
        if (view != null) {
          cv.performItemClick(view, defaultDay, cv.getItemIdAtPosition(defaultDay));
        }

      }
    }
  }

  /**
   * 往前一页
   *
   * @param animation 是否滑动
   */
  public final void selectDayOnPreviousPage(int index, boolean animation) {
    // Stored before scrolling so that this cell can be clicked once the previous page is shown.
    pendingDayIndex = index;
    scrollToPreviousPage(animation);
  }

  /**
   * 查看前一页
   */
  public final void scrollToPreviousPage(final boolean animated) {
    if (pager != null) {
      int currentItem = pager.getCurrentItem();
      pager.setCurrentItem(currentItem - 1, animated);
    }
  }

  public final int findDayOnPreviousPage(int day) {
    // Searches the page left of currentPage for the in-month cell (markType 0) whose day number
    // equals day, and returns its index. It returns -1 when nothing matches, when currentPage is
    // 0, or when that page has not been measured yet.
    if (pages.length > 0 && currentPage - 1 < pages.length && currentPage - 1 >= 0 && pages[currentPage - 1] != null) {
      ArrayList<CalendarDay> pageDays =  pages[currentPage - 1].days;
      if (pageDays != null & pageDays.size() > 0) {
        int dataSize = pageDays.size();
        for (int i = 0; i < dataSize; i++) {
          if (pageDays.get(i).day == day && pageDays.get(i).markType == 0) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  public final void selectDayOnNextPage(int index, boolean animation) {
    pendingDayIndex = index;
    scrollToNextPage(animation);
  }

  public final void scrollToNextPage(final boolean animated) {
    if (pager != null) {
      int currentItem = pager.getCurrentItem();
      pager.setCurrentItem(currentItem + 1, animated);
    }
  }

  public final int findDayOnNextPage(int day) {
    // Mirrors findDayOnPreviousPage on the page right of currentPage; with currentPage 2 there is
    // no slot 3, so the result is -1.
    if (pages.length > 0 && currentPage + 1 < pages.length && pages[currentPage + 1] != null) {
      ArrayList<CalendarDay> pageDays = pages[currentPage + 1].days;
      if (pageDays != null & pageDays.size() > 0) {
        int dataSize = pageDays.size();
        for (int i = 0; i < dataSize; i++) {
          if (pageDays.get(i).day == day && pageDays.get(i).markType == 0) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  public CalendarPage[] getCalendarPages() {
    return pages;
  }

  public CalendarView[] getCalendarViews() {
    return views;
  }

  public int getPage() {
    return currentPage;
  }

  public void setOnCalendarItemClickListener(OnCalendarItemClickListener l) {
    itemClickListener = l;
  }

  public void setOnCalendarPageChangeListener(OnCalendarPageChangeListener l) {
    pageChangeListener = l;
  }

  /**
   * 设置选中页面之后处理
   */
  public void setViewSelectedStatus(int position) {
    // Removes the highlight from the page's previously selected cell, restoring today's text
    // colour and a transparent background. It then highlights the cell at position and records it
    // as selectedIndex; selectedIndex only changes when that cell exists.
    CalendarView cv = pager.getCalendarPage().calendarView;
    if (cv != null) {
      // 删除之前
      int last = pager.getCalendarPage().selectedIndex;
      if (last != -1 && last < cv.getChildCount()) {
        LinearLayout Lview = (LinearLayout) cv.getChildAt(last);
        if (Lview != null) {
          TextView tv = (TextView) Lview.getChildAt(0);
          if (tv != null) {
            CalendarDay day = (CalendarDay) tv.getTag();
            if (day.today) {
              tv.setTextColor(LoginHelper.getTodayTextColor());
            }

            tv.setBackgroundColor(Color.TRANSPARENT);
          }
        }
      }

      LinearLayout view = (LinearLayout) cv.getChildAt(position);
      if (view != null) {
        pager.getCalendarPage().selectedIndex = position;
        TextView tv = (TextView) view.getChildAt(0);
        CalendarDay day = (CalendarDay) tv.getTag();
        if (day != null) {
          if (day.today) {
            tv.setTextColor(LoginHelper.getSelectedTodayTextColor());
            tv.setBackgroundResource(LoginHelper.getSelectedTodayBackground());
          } else {
            tv.setBackgroundResource(LoginHelper.getSelectedDayBackground());
          }
        }
      }
    }
  }

}
