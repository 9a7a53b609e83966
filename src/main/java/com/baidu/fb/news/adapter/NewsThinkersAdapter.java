/*
 * Feeds a ListView of thinker articles from the caller's list of NewsThinkersListData, which
 * appendData clears or extends in place. The title colors for read and unread rows are read from
 * the theme once, in the constructor. getView applies those colors, formats updateTime and
 * attaches a per-row click listener to the author name. The caller must call notifyDataSetChanged
 * after appendData for the list to redraw.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.news.data.NewsThinkersListData;

import java.util.ArrayList;
import java.util.List;

/**
 * News list Adapter
 * 
 */
public final class NewsThinkersAdapter extends BaseAdapter {
    Context context;
    List<NewsThinkersListData> items;

    private int normalColor;
    private int selectedColor;

    /**
     * Constructor Method
     * 
     * @param context
     *            context
     * @param data
     *            listData
     */
    public NewsThinkersAdapter(Context context, List<NewsThinkersListData> data) {
        this.context = context;
        this.items = data;

        // Index 0 is newsContent, used for read rows, and index 1 is text_1_attr, used for unread
        // rows. A missing attribute gives color 0, which is fully transparent. The TypedArray is
        // recycled right after the two reads.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] {
                R.attr.newsContent, R.attr.text_1_attr
        });
        normalColor = typedArray.getColor(0, 0);
        selectedColor = typedArray.getColor(1, 0);
        typedArray.recycle();
    }

    /**
     * Null or empty batches are ignored, and refresh clears the current rows before appending.
     */
    public void appendData(List<NewsThinkersListData> readyData, boolean refresh) {
        if (readyData == null || readyData.size() == 0 || readyData == null) {
            return;
        }

        if (items == null) {
            items = new ArrayList<NewsThinkersListData>();
        }

        if (refresh) {
            items.clear();
        }
        long itemNum = 0;
        long readyNum = 0;
        // A batch is dropped whole when its first updateTime is newer than the current last row's.
        // For example, with a last row of 100, a batch starting at 120 returns without adding
        // anything, while one starting at 100 or 90 is appended. After a refresh the list is
        // empty, so this check is skipped.
        if (items.size() != 0) {
            itemNum = items.get(items.size() - 1).getUpdateTime();

            readyNum = readyData.get(0).getUpdateTime();

            if (itemNum < readyNum) {
                return;
            }
        }
        // Items are appended in the batch's own order, with no sorting and no duplicate checks.
        for (NewsThinkersListData item : readyData) {
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThinkersHolder holder = null;
        if (convertView != null) {
            holder = (ThinkersHolder) convertView.getTag();
        }
        else {
            holder = new ThinkersHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.news_list_item_thinkers, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(holder);
        }

        NewsThinkersListData data = items.get(position);

        // 已读
        if (data.isRead()) {
            // Read rows take normalColor and unread rows take selectedColor, both cached from the
            // theme.
            holder.titleView.setTextColor(normalColor);
        }
        else {
            holder.titleView.setTextColor(selectedColor);
        }
        holder.titleView.setText(data.getTitle());

        // The time is shown as month-day hour:minute, with no year.
        holder.timeView.setText(TextFormatUtil.formatTime(items.get(position).getUpdateTime(), "MM-dd HH:mm"));

        holder.nameView.setText(data.getThinkerName());
        // A new listener bound to this position is created on every bind, so a recycled row
        // reports its current position.
        holder.nameView.setOnClickListener(new ThinkersItemClickListener(this, position));
        return convertView;
    }

    final static class ThinkersHolder {
        TextView titleView;
        TextView timeView;
        TextView nameView;
    }
}
