/*
 * Lists a stock's news items and notices as rows, each with a time line and two title lines.
 * setItems hands in the list, and getView binds each row through a recycled view holder. A row
 * holds news when item.news is set, and a notice otherwise. Titles too long for one line are split
 * over both lines by a pre-draw listener once the row is laid out. Rows already read take the
 * theme's second text colour.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import dalberen.pb.NewsV3Item;

/**
 * The stock's news and notices (NewsV3Item) in the stock screen's news tab: time on top, the
 * title split over two lines. showSite adds the news source to the time line, showAbstract
 * puts a news item's abstract on the second line.
 */
public final class NewsAdapter extends BaseAdapter {
    /**
     * Formats as month-day hour:minute in the device locale; one instance is shared by every
     * adapter.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private final Context context;
    private final boolean showSite;
    private final boolean showAbstract;
    private final int normalTextColor;
    private final int readTextColor;
    private List<NewsItemHolder> items;

    public NewsAdapter(Context context, boolean showSite, boolean showAbstract) {
        this.context = context;
        this.showSite = showSite;
        this.showAbstract = showAbstract;
        // Index 0 (text_1) colours unread rows and index 1 (text_2) read ones. A missing attribute
        // gives colour 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.text_1_attr, R.attr.text_2_attr});
        normalTextColor = a.getColor(0, 0);
        readTextColor = a.getColor(1, 0);
        a.recycle();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after setting items.
     */
    public void setItems(List<NewsItemHolder> items) {
        this.items = items;
    }

    public NewsItemHolder getNewsHolder(int position) {
        return items.get(position);
    }

    public boolean isNewsItem(int position) {
        return items.get(position).item.news != null;
    }

    public String getNewsId(int position) {
        NewsV3Item item = items.get(position).item;
        // News rows are identified by their nid, notice rows by their contentId.
        return item.news != null ? item.news.nid : item.Notice.contentId;
    }

    @Override
    public int getCount() {
        // A null list, before setItems is called, counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeAdapter.NewsViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run only on
        // inflation.
        if (convertView != null) {
            holder = (NoticeAdapter.NewsViewHolder) convertView.getTag();
        } else {
            holder = new NoticeAdapter.NewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_list_item, null);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.newsItemUpdateTime);
            holder.contentLine1View = (TextView) convertView.findViewById(R.id.newsItemContentLine1);
            holder.contentLine2View = (TextView) convertView.findViewById(R.id.newsItemContentLine2);
            holder.lastDividerView = convertView.findViewById(R.id.lastDividerLine);
            convertView.setTag(holder);
        }
        // Only the last row shows its bottom divider. INVISIBLE keeps the divider's space on the
        // other rows, so row heights stay equal.
        holder.lastDividerView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.INVISIBLE);

        NewsItemHolder entry = items.get(position);
        NewsV3Item item = entry.item;
        String title;
        Integer seconds;
        String time;
        if (item.news != null) {
            title = item.news.title;
            seconds = item.news.datetime;
            // The site is appended after a space, so the line reads as the formatted time followed
            // by the source. Notices never show a site.
            time = showSite && item.news.site != null ? " " + item.news.site : "";
        } else {
            title = item.Notice.title;
            seconds = item.Notice.datetime;
            time = "";
        }
        // Without a datetime, the time line shows only the site text, or nothing at all.
        if (seconds != null) {
            // The long literal keeps the multiplication from overflowing: 1,700,000,000 seconds
            // times 1000 is beyond the int range.
            time = StockFormatter.formatDate(seconds * 1000L, TIME_FORMAT) + time;
        }
        holder.updateTimeView.setText(time);
        if (title == null) {
            title = "";
        }
        // The abstract takes the second line only for news items that have one and only when
        // showAbstract is set. Otherwise the title fills both lines.
        if (showAbstract && item.news != null && item.news.abs != null) {
            holder.contentLine1View.setText(title);
            holder.contentLine2View.setText(item.news.abs);
        } else {
            holder.contentLine1View.getViewTreeObserver().addOnPreDrawListener(new NewsTitleEllipsizer(holder, title));
        }
        // entry.selected marks a row as read, so it takes readTextColor on both lines.
        int color = entry.selected ? readTextColor : normalTextColor;
        holder.contentLine1View.setTextColor(color);
        holder.contentLine2View.setTextColor(color);
        return convertView;
    }
}
