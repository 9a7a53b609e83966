/*
 * Feeds a ListView with NewsListData rows built from the news_list_item_main layout. The
 * constructor takes the item list as given, and addItems can clear or extend it. getView binds
 * each row from that list: it colours the title by read state, sets the top marker from the top
 * type, shows the tag and related stock only when present, and gives the tag a listener bound to
 * the row position.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.text.TextUtils;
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
import com.baidu.fb.common.widget.FbRelatedStockTextView;
import com.baidu.fb.news.data.NewsListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的适配器
 *
 */
public final class NewsListAdapter extends BaseAdapter {
    Context context;

    /**
     * Shared with NewsTagClickListener, which looks up the clicked row by index at click time. If
     * this list changes between binding and click, a different item is opened.
     */
    List<NewsListData> items;

    private int titleColor; //标题颜色

    private int contentColor; //已读文件颜色

    private boolean showTag = true; // 是否显示tag

    // constructor
    public NewsListAdapter(Context c, List<NewsListData> list) {
        context = c;
        items = list;
        Theme theme = c.getTheme();
        // The attribute order fixes the indexes read below: 0 is newsContent for read titles and 1
        // is text_1_attr for unread ones, each falling back to 0 when the theme lacks it. recycle
        // comes only after both reads.
        TypedArray a = theme.obtainStyledAttributes(new int[]{
                R.attr.newsContent, R.attr.text_1_attr,
        });

        contentColor = a.getColor(0, 0);
        titleColor = a.getColor(1, 0);
        a.recycle();
    }

    /**
     * 更新数据
     *
     * @param newlist 需要更新的数据
     * @param isNeedRemoveold 是否需要删除原数据
     */
    public final void addItems(List<NewsListData> newlist, boolean isNeedRemoveold) {
        // A null or empty list returns before the clear, so isNeedRemoveold has no effect then and
        // the old rows stay.
        if (newlist == null || newlist.size() == 0) {
            return;
        }
        if (newlist != null) {
            if (items == null) {
                items = new ArrayList<NewsListData>();
            }

            if (isNeedRemoveold) {
                items.clear();
            }

            int size = items.size();
            if (size != 0) {
                items.get(size - 1);
                newlist.get(0);

                // 两端日期比较恒为0，不会提前返回
                if (0L < 0L) {
                    return;
                }
            }

            // Appends in order without calling notifyDataSetChanged, so the visible list redraws
            // only when the adapter is notified elsewhere.
            for (NewsListData d : newlist) {
                items.add(d);
            }
        }
    }

    /**
     * 是否显示tag
     *
     * @param show
     */
    public final void setShowTag(boolean show) {
        showTag = show;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the NewsListData; the listener reads row data
        // from items directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        NewsListViewHolder holder;
        if (convertView != null) {
            holder = (NewsListViewHolder) convertView.getTag();
        } else {
            holder = new NewsListViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.news_list_item_main, null);

            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.updateTime = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            holder.relatedStock = (FbRelatedStockTextView) convertView.findViewById(R.id.tvRelativeStock);
            holder.tag = (TextView) convertView.findViewById(R.id.tvTag);
            holder.top = (TextView) convertView.findViewById(R.id.tvTop);
            if (showTag) {
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }

            holder.relatedStockLayout = (LinearLayout) convertView.findViewById(R.id.llRelatedStock);
            convertView.setTag(holder);
        }

        NewsListData listData = items.get(position);
        if (listData.isRead()) {
            holder.title.setTextColor(contentColor);
        } else {
            holder.title.setTextColor(titleColor);
        }

        String topHint = null;
        // Top type 0 hides the marker. Type 1 shows it and sets a hint that buildNewsHeader puts
        // into the title. For any other value the marker keeps whatever visibility the recycled
        // row had, and topHint stays null.
        if (listData.getTopType() == 0) {
            holder.top.setVisibility(View.GONE);
        } else if (listData.getTopType() == 1) {
            holder.top.setVisibility(View.VISIBLE);
            topHint = context.getString(R.string.news_hint_top);
        }

        // When showTag is false the tag view is not touched here, so it keeps the visibility it
        // got when the row was inflated.
        if (showTag) {
            if (TextUtils.isEmpty(listData.getTagName())) {
                holder.tag.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(listData.getTagName());
            }
        }

        // Both branches set the stock area explicitly, because the row may be recycled from an
        // item that had a related stock.
        if (TextUtils.isEmpty(listData.getRelatedStockCode())) {
            holder.relatedStock.setText("");
            holder.relatedStock.setStock(null);
            holder.relatedStockLayout.setVisibility(View.GONE);
        } else {
            holder.relatedStockLayout.setVisibility(View.VISIBLE);
            holder.relatedStock.setStock(listData.getRelatedStocks());
        }

        holder.title.setText(LoginHelper.buildNewsHeader(context, topHint, listData.getTitle(),
                FbApplication.getDensity()));
        // The datetime is formatted with the pattern MM-dd HH:mm: month and day, then hour and
        // minute.
        holder.updateTime.setText(TextFormatUtil.formatTime(items.get(position).getDatetime(), "MM-dd HH:mm"));

        // A new listener is made on every bind, so it carries the current position even on a
        // recycled row.
        holder.tag.setOnClickListener(new NewsTagClickListener(this, position));

        return convertView;
    }

    static final class NewsListViewHolder {
        TextView title;//新闻标题

        TextView updateTime;//新闻时间

        FbRelatedStockTextView relatedStock;//关联股票

        TextView tag;//标签

        TextView top;//置顶

        LinearLayout relatedStockLayout;//关联股票布局
    }
}
