/*
 * Feeds a ListView of news rows from a list of NewsListData that the caller passes in and that
 * appendData may later clear or extend in place. getView binds each row through a holder cached as
 * the row's tag. It shows a top badge by topType, colors the title by read state, builds the title
 * through LoginHelper and formats the date. appendData only changes the list, so the caller must
 * call notifyDataSetChanged afterwards for the ListView to redraw.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.news.data.NewsListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表Adapter
 */
public final class NewsListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * This is the same list object the constructor received, not a copy, so appendData changes the
     * caller's list too. Null is allowed and reads as zero rows until appendData creates a list.
     */
    private List<NewsListData> items;

    /**
     * Constructor Method
     * 
     * @param context
     *            context
     * @param data
     *            listData
     */
    public NewsListAdapter2(Context context, List<NewsListData> data) {
        this.context = context;
        this.items = data;
    }

    /**
     * A null or empty batch is ignored, so a refresh that brings no data keeps the old rows.
     * Otherwise refresh drops the existing rows first, and the batch is then appended in its own
     * order.
     */
    public void appendData(List<NewsListData> readyData, boolean refresh) {
        if (readyData == null || readyData.size() == 0 || readyData == null) {
            return;
        }

        // Creates the list lazily when the adapter was built with null data, so getCount and
        // getView see it from then on.
        if (items == null) {
            items = new ArrayList<NewsListData>();
        }

        if (refresh) {
            items.clear();
        }
        long itemNum = 0;
        long readyNum = 0;
        if (items.size() != 0) {
            items.get(items.size() - 1);

            readyData.get(0);

            if (readyNum < itemNum) {
                return;
            }
        }
        for (NewsListData item : readyData) {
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
        NewsListHolder holder = null;
        if (convertView != null) {
            // A recycled row already carries its holder as its tag, set below when the row was
            // first inflated.
            holder = (NewsListHolder) convertView.getTag();
        }
        else {
            holder = new NewsListHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.news_list_item_main, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            holder.relativeStockView = (TextView) convertView.findViewById(R.id.tvRelativeStock);
            holder.tagView = (TextView) convertView.findViewById(R.id.tvTag);
            holder.topView = (TextView) convertView.findViewById(R.id.tvTop);
            // The tag text, the related-stock text and the related-stock layout are hidden once at
            // inflation and never shown again, so recycled rows keep them hidden.
            holder.tagView.setVisibility(View.GONE);

            holder.relatedStockLayout = (LinearLayout) convertView.findViewById(R.id.llRelatedStock);

            // relative 消除
            holder.relativeStockView.setVisibility(View.GONE);
            holder.relatedStockLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        }

        NewsListData data = items.get(position);
        // Only topType 0 and 1 change the badge. Any other value leaves whatever visibility the
        // recycled row had.
        if (data.getTopType() == 0) {
            holder.topView.setVisibility(View.GONE);
        }
        else if (data.getTopType() == 1) {
            holder.topView.setVisibility(View.VISIBLE);
        }

        // 已读
        if (data.isRead()) {
            // Read items use LoginHelper's text2 color and unread items its text1 color. Both are
            // resource ids resolved through the context on each bind.
            holder.titleView.setTextColor(context.getResources().getColor(LoginHelper.getText2Color()));
        }
        else {
            holder.titleView.setTextColor(context.getResources().getColor(LoginHelper.getText1Color()));
        }
        // The title is wrapped by LoginHelper.buildNewsHeader, with null as its second argument
        // and the screen density, and the result replaces the plain title text.
        holder.titleView.setText(LoginHelper.buildNewsHeader(context, null,
                items.get(position).getTitle(), FbApplication.getDensity()));

        // The datetime is rendered as month-day hour:minute, so the year is dropped.
        holder.timeView.setText(TextFormatUtil.formatTime(items.get(position).getDatetime(), "MM-dd HH:mm"));

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    final static class NewsListHolder {
        TextView titleView;
        TextView timeView;
        TextView relativeStockView;
        TextView tagView;
        TextView topView;
        LinearLayout relatedStockLayout;
    }
}
