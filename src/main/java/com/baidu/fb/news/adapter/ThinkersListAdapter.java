/*
 * Backs a plain list of NewsThinkersListData rows, each showing a title and a formatted update
 * time with the name view hidden. The constructor resolves the two title colors from the theme
 * once. updateItems appends incoming pages onto an internal list that it creates on first use, and
 * getView binds rows through a ViewHolder cached as the view tag.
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
 * @category 新闻列表适配器.
 */
public final class ThinkersListAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Color for unread titles, resolved from text_1_attr in the constructor.
     */
    private int textColor;
    /**
     * Color for read titles, resolved from the newsContent attribute.
     */
    private int contentColor;
    /**
     * Created on the first non-empty update and null until then, which getCount treats as empty.
     */
    private List<NewsThinkersListData> items;
    static final class ViewHolder {
        TextView titleView;
        TextView updateTimeView;
        TextView nameView;
    }

    /**
     * 构造函数.
     */
    public ThinkersListAdapter(Context context) {
        this.context = context;
        // Attributes are read back in array order, so index 0 is newsContent and index 1 is
        // text_1_attr; a missing attribute gives color 0. The TypedArray is recycled right after
        // reading, as the framework requires.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.newsContent,
                R.attr.text_1_attr});
        contentColor = mTypedArray.getColor(0, 0);
        textColor = mTypedArray.getColor(1, 0);
        mTypedArray.recycle();
    }

    /**
     * Returns the internal list itself, which is null before the first non-empty update.
     */
    public final List<NewsThinkersListData> getItems() {
        return items;
    }

    /**
     * 更新数据.
     *
     * @param items     新数据
     * @param clearItem 是否需清空原数据
     */
    public final void updateItems(List<NewsThinkersListData> items, boolean clearItem) {
        // A null or empty batch changes nothing, even when clearItem is true, so the old items
        // stay.
        if (items == null || items.size() == 0) {
            return;
        }
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<NewsThinkersListData>();
            }
            // Clearing happens before the ordering check, so after a clear the new batch is always
            // taken.
            if (clearItem) {
                this.items.clear();
            }
            NewsThinkersListData groupItem = null;
            int size = this.items.size();

            // The batch is appended only when its first update time is no later than the current
            // last item's time, which fits pages ordered newest first. For example, with a last
            // time of 500, a batch starting at 400 is appended and one starting at 600 is dropped
            // whole.
            if (size != 0) {
                groupItem = this.items.get(size - 1);
                if (groupItem.getUpdateTime() < items.get(0).getUpdateTime()) {
                    return;
                }
            }

            for (NewsThinkersListData item : items) {
                this.items.add(item);
            }
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the data item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = null;

        if (convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item_thinkers, null);
            mViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.updateTimeView = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            mViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(mViewHolder);
        }
        // Read titles use contentColor and unread ones textColor. Both branches set a color
        // because recycled rows keep the last one.
        NewsThinkersListData item = this.items.get(position);
        if (item.isRead()) {
            mViewHolder.titleView.setTextColor(contentColor);
        } else {
            mViewHolder.titleView.setTextColor(textColor);
        }
        // The name view is hidden on every bind.
        mViewHolder.nameView.setVisibility(View.GONE);
        mViewHolder.titleView.setText(item.getTitle());
        // The boxed update time is unwrapped with longValue and then formatted as month-day
        // hour:minute.
        mViewHolder.updateTimeView.setText(TextFormatUtil.formatTime(items.get(position).getUpdateTime().longValue(), "MM-dd HH:mm"));

        return convertView;
    }
}
