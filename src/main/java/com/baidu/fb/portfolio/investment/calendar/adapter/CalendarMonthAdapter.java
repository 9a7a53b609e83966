/*
 * Renders the month grid of the calendar from a CalendarPage's day list, one cell per CalendarDay
 * with its day number and a dot per event type. Data arrives through the constructor or later
 * through setData, which also sets the selected cell and requests a redraw. getView colours the
 * number by today and markType, lays the selection style over it and adds the dots. All colours
 * and drawables are looked up through LoginHelper.
 */
package com.baidu.fb.portfolio.investment.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;

/**
 * description: 投资日历主月份数据的Adapter.
 */
public final class CalendarMonthAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * May be null, and its day list may be null or empty; getCount returns zero in each of these
     * cases.
     */
    private CalendarPage monthData;
    /**
     * -1 means no selection; a value at or beyond getCount is skipped while drawing.
     */
    private int selectedPosition = -1;

    /**
     * 日期View的ViewHolder.
     */
    static final class DayViewHolder {
        TextView dateText;
        LinearLayout eventDotLayout;
    }

    /**
     * 构造方法.
     *
     * @param context   ctx
     * @param monthData 数据
     */
    public CalendarMonthAdapter(Context context, CalendarPage monthData) {
        this.context = context;
        this.monthData = monthData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置Adapter数据.
     *
     * @param monthData 新数据
     */
    public void setData(CalendarPage monthData, int selectedPosition) {
        // notifyDataSetChanged makes the attached grid rebuild its cells from the new page and
        // selection.
        this.monthData = monthData;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int cnt = 0;
        if (monthData != null) {
            if (!LoginHelper.isListEmpty(monthData.days)) {
                cnt = monthData.days.size();
            }
        }
        return cnt;
    }

    /**
     * No null check; it assumes a position below getCount, which is nonzero only when monthData
     * and its days both exist.
     */
    @Override
    public Object getItem(int position) {
        return monthData.days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh cell is inflated per call rather than reusing convertView, so the dot layout starts
     * empty each time and dots never accumulate.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder dayViewHolder = new DayViewHolder();
        convertView = inflater.inflate(R.layout.calendar_month_item, parent, false);
        dayViewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
        dayViewHolder.eventDotLayout = (LinearLayout) convertView.findViewById(R.id.event_dot);
        convertView.setTag(dayViewHolder);

        CalendarDay day = monthData.days.get(position);
        dayViewHolder.dateText.setText(day.day + "");
        dayViewHolder.dateText.setTag(day);

        // 日历item的样式
        if (day.today) { // 当天
            dayViewHolder.dateText.setTextColor(LoginHelper.getTodayTextColor());
        } else if (day.markType != 0) {// 有投资事件
            // Any nonzero markType counts as having events here, whatever the day's viewType. The
            // day-list adapter, by contrast, also matches markType against viewType; here markType
            // 2 gets the event colour even on a viewType 1 day.
            dayViewHolder.dateText.setTextColor(LoginHelper.getEventDayTextColor());
        } else {
            dayViewHolder.dateText.setTextColor(LoginHelper.getNormalDayTextColor());
        }

        // 选中样式
        if (selectedPosition != -1 && selectedPosition < getCount()) {
            // Runs after the base colour so that it overrides it. The today cell gets a selected
            // colour and background; other days keep their colour and only gain the selected
            // background.
            if (selectedPosition == position) {
                if (day.today) {
                    dayViewHolder.dateText.setTextColor(LoginHelper.getSelectedTodayTextColor());
                    dayViewHolder.dateText.setBackgroundResource(LoginHelper.getSelectedTodayBackground());
                } else {
                    dayViewHolder.dateText.setBackgroundResource(LoginHelper.getSelectedDayBackground());
                }
            }
        }

        // 事件标记
        if (!LoginHelper.isListEmpty(day.eventTypes)) {
            int eventSize = day.eventTypes.size();
            LinearLayout.LayoutParams params;
            View markView;
            for (int i = 0; i < eventSize; i++) {
                // Each dot is 6dp square with 1.5dp margins on both sides, so n dots need 9n dp of
                // row width.
                params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 6f),
                        DisplayUtils.dpToPx(context, 6f));
                params.setMargins(DisplayUtils.dpToPx(context, 1.5f), 0, DisplayUtils.dpToPx(context, 1.5f), 0);
                markView = new View(context);
                // Types 1 and 2 have dedicated dot drawables; all other values share one.
                if (day.eventTypes.get(i) == 1) {
                    markView.setBackgroundResource(LoginHelper.getTypeOneDotBackground());
                } else if (day.eventTypes.get(i) == 2) {
                    markView.setBackgroundResource(LoginHelper.getTypeTwoDotBackground());
                } else {
                    markView.setBackgroundResource(LoginHelper.getOtherTypeDotBackground());
                }

                dayViewHolder.eventDotLayout.addView(markView, params);
            }
        }

        return convertView;
    }

}
