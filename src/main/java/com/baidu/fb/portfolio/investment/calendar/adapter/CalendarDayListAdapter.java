/*
 * Renders one row of calendar day cells from a list of CalendarDay values. Each cell shows its day
 * number and a row of small coloured dots, one per event type. setData swaps in a new list and
 * selected position and asks for a redraw. getView then picks the text colour from the today flag
 * and the viewType/markType pairing, lays the selection style over the selected cell, and adds the
 * dots. All colours and drawables come from LoginHelper lookups, so the adapter keeps no style
 * state of its own.
 */
package com.baidu.fb.portfolio.investment.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

/**
 * description: 日历日期列表的Adapter.
 */
public final class CalendarDayListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Null until setData is called; getCount treats null and empty alike and returns zero cells.
     */
    private ArrayList<CalendarDay> days;
    /**
     * Index of the highlighted cell, or -1 for none; an index at or beyond getCount is ignored
     * while drawing.
     */
    private int selectedPosition = -1;

    /**
     * 日期View的ViewHolder.
     */
    static final class DayListViewHolder {
        TextView dateText;
        LinearLayout eventDotLayout;
    }

    public CalendarDayListAdapter(Context context) {
        this.context = context;
        days = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * List and selection are replaced together, so the redraw that notifyDataSetChanged triggers
     * sees both new values at once.
     */
    public void setData(ArrayList<CalendarDay> days, int selectedPosition) {
        this.days = days;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int cnt = 0;
        if (days != null && days.size() > 0) {
            cnt = days.size();
        }
        return cnt;
    }

    /**
     * Reads the list without a null check; valid positions run from 0 to getCount() - 1.
     */
    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated on every call instead of reusing convertView, so the dot layout
     * always starts empty and the dots added below never pile up across redraws.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayListViewHolder dayListViewHolder = new DayListViewHolder();
        convertView = inflater.inflate(R.layout.calendar_month_item, parent, false);
        dayListViewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
        dayListViewHolder.eventDotLayout = (LinearLayout) convertView.findViewById(R.id.event_dot);
        convertView.setTag(dayListViewHolder);

        CalendarDay day = days.get(position);
        dayListViewHolder.dateText.setText(day.day + "");
        dayListViewHolder.dateText.setTag(day);

        // 日历item的样式
        if (day.today) { // 当天
            dayListViewHolder.dateText.setTextColor(LoginHelper.getTodayTextColor());
        } else if (day.viewType == 1) {
            // The event colour applies only when markType matches viewType: viewType 1 needs
            // markType 1, and viewType 2 needs markType 2. For example, viewType 2 with markType 1
            // falls through to the normal colour, as does any other viewType.
            if (day.markType == 1) { // 有投资事件
                dayListViewHolder.dateText.setTextColor(LoginHelper.getEventDayTextColor());
            } else {
                dayListViewHolder.dateText.setTextColor(LoginHelper.getNormalDayTextColor());
            }
        } else if (day.viewType == 2) {
            if (day.markType == 2) { // 有投资事件
                dayListViewHolder.dateText.setTextColor(LoginHelper.getEventDayTextColor());
            } else {
                dayListViewHolder.dateText.setTextColor(LoginHelper.getNormalDayTextColor());
            }
        } else {
            dayListViewHolder.dateText.setTextColor(LoginHelper.getNormalDayTextColor());
        }

        //默认情况下将背景设置为透明色而不是null
        dayListViewHolder.dateText.setBackgroundColor(Color.TRANSPARENT);

        // 选中样式
        if (selectedPosition != -1 && selectedPosition < getCount()) {
            // Runs after the base colour so that it overrides it. Today's cell gets both a
            // selected text colour and a selected background; any other day keeps its event or
            // normal colour and only gains the selected background.
            if (selectedPosition == position) {
                if (days.get(selectedPosition).today) {
                    dayListViewHolder.dateText.setTextColor(LoginHelper.getSelectedTodayTextColor());
                    dayListViewHolder.dateText.setBackgroundResource(LoginHelper.getSelectedTodayBackground());
                } else {
                    dayListViewHolder.dateText.setBackgroundResource(LoginHelper.getSelectedDayBackground());
                }
            }
        }

        // 事件标记
        if (!LoginHelper.isListEmpty(day.eventTypes)) {
            int eventSize = day.eventTypes.size();
            LinearLayout.LayoutParams params;
            View markView;
            for (int i = 0; i < eventSize; i++) {
                // Each dot is 6dp square with 1.5dp on its left and right, so n dots take 9n dp of
                // width; three dots span 27dp.
                params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 6f),
                        DisplayUtils.dpToPx(context, 6f));
                params.setMargins(DisplayUtils.dpToPx(context, 1.5f), 0, DisplayUtils.dpToPx(context, 1.5f), 0);
                markView = new View(context);
                // Types 1 and 2 each have their own dot drawable; every other value shares a third
                // one.
                if (day.eventTypes.get(i) == 1) {
                    markView.setBackgroundResource(LoginHelper.getTypeOneDotBackground());
                } else if (day.eventTypes.get(i) == 2) {
                    markView.setBackgroundResource(LoginHelper.getTypeTwoDotBackground());
                } else {
                    markView.setBackgroundResource(LoginHelper.getOtherTypeDotBackground());
                }

                dayListViewHolder.eventDotLayout.addView(markView, params);
            }
        }

        return convertView;
    }

}
