/*
 * Supplies the weekday header cells of the calendar, one TextView per entry of the name array
 * given to the constructor, in array order. getCount is zero for a null or empty array, and
 * getView inflates a new cell on each call and shows the name at that position.
 */
package com.baidu.fb.portfolio.investment.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;

/**
 * description: 投资日历星期Adapter.
 */
public final class WeekNameAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stored as passed in; its length sets the number of header cells, and getItem returns the
     * name string itself.
     */
    private String[] weekNames;

    static final class WeekViewHolder {
        TextView nameText;
    }

    public WeekNameAdapter(Context context, String[] weekNames) {
        this.weekNames = weekNames;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int cnt = 0;
        if (weekNames != null && weekNames.length > 0) {
            cnt = weekNames.length;
        }
        return cnt;
    }

    @Override
    public Object getItem(int position) {
        return weekNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekViewHolder weekViewHolder = new WeekViewHolder();
        convertView = inflater.inflate(R.layout.calendar_week_item, parent, false);
        weekViewHolder.nameText = (TextView) convertView.findViewById(R.id.week_name);
        convertView.setTag(weekViewHolder);
        weekViewHolder.nameText.setText(weekNames[position]);
        return convertView;
    }

}
