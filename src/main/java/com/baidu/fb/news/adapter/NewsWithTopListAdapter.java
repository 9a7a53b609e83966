/*
 * Feeds a ListView with pinned entries followed by ordinary news. Positions below the pinned count
 * are bound from topNews, where each entry's type selects whether title and time come from its
 * news, topic or html part. Later positions map to items at position minus topCount. Both kinds
 * share the news_list_item_main layout and the helpers bindTag and bindTitleColor.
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
import com.baidu.fb.news.data.TopNewsStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用主要适配器
 *
 */
public final class NewsWithTopListAdapter extends BaseAdapter {
    Context context;

    private List<NewsListData> items;

    private List<TopNewsStruct> topNews;

    /**
     * Cached size of topNews, kept in step by the constructor and setTopNews. getCount and the
     * item offset in getView rely on it.
     */
    private int topCount;

    private int titleColor; //标题颜色

    private int contentColor; //已读文件颜色

    private boolean showTag = true; // 是否显示tag

    // constructor
    /**
     * 构造函数
     *
     * @param c context
     * @param list 普通新闻元素
     * @param topNews 置顶元素
     */
    public NewsWithTopListAdapter(Context c, List<NewsListData> list, List<TopNewsStruct> topNews) {
        context = c;
        items = list;
        this.topNews = topNews;
        topCount = topNews == null ? 0 : topNews.size();
        Theme theme = c.getTheme();
        // Index 0 is newsContent for read titles and index 1 is text_1_attr for unread titles;
        // recycle follows once both are read.
        TypedArray a = theme.obtainStyledAttributes(new int[]{
                R.attr.newsContent, R.attr.text_1_attr,
        });

        contentColor = a.getColor(0, 0);
        titleColor = a.getColor(1, 0);
        a.recycle();
    }

    /**
     * 取得普通新闻列表
     *
     * @return
     */
    public final List<NewsListData> getItems() {
        // Returns the field itself, so changes the caller makes to this list show up in the
        // adapter.
        return items;
    }

    /**
     * 更新置顶新闻
     *
     * @param newTopNews 置顶新闻
     */
    public final void setTopNews(List<TopNewsStruct> newTopNews) {
        // sync update top count.
        this.topNews = newTopNews;
        this.topCount = (topNews == null) ? 0 : topNews.size();
    }

    /**
     * 更新普通新闻
     *
     * @param newlist 要更新的新闻
     * @param isNeedRemoveAll 是否要删除原新闻
     */
    public final void addItems(List<NewsListData> newlist, boolean isNeedRemoveAll) {
        // A null list is ignored, so isNeedRemoveAll clears nothing then. An empty list with
        // isNeedRemoveAll true does clear the rows and notifies.
        if (newlist != null) {
            if (items == null) {
                items = new ArrayList<NewsListData>();
            }

            if (isNeedRemoveAll) {
                items.clear();
            }

            this.items.addAll(newlist);
            notifyDataSetChanged();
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
    public int getCount() {
        // Pinned rows come first. With 2 top entries and 10 items the count is 12, and a null
        // items list still shows the pinned rows.
        return items == null ? topCount : items.size() + topCount;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        NewsWithTopViewHolder holder;
        // A fresh row is inflated and its views cached in a holder stored as the view tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new NewsWithTopViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item_main, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.updateTime = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            holder.relatedStock = (FbRelatedStockTextView) convertView.findViewById(R.id.tvRelativeStock);
            holder.tag = (TextView) convertView.findViewById(R.id.tvTag);
            holder.top = (TextView) convertView.findViewById(R.id.tvTop);
            holder.relatedStockLayout = (LinearLayout) convertView.findViewById(R.id.llRelatedStock);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithTopViewHolder) convertView.getTag();
        }

        // Uses the size of topNews itself, and a null topNews sends every position to the items
        // branch.
        if (topNews != null && position <= topNews.size() - 1) {
            TopNewsStruct topStruct = topNews.get(position);
            holder.top.setVisibility(View.VISIBLE);

            bindTitleColor(holder.title, topStruct.isRead());
            // Type 0 reads from getNews and shows tag and related stock like an ordinary row.
            // Types 1 and 2 read title and time from getTopic or getHtml and hide tag and stock.
            // Any other type sets only the marker and title colour, leaving text from a recycled
            // row.
            switch (topStruct.getType()) {
                case 0:
                    holder.title.setText(LoginHelper.buildNewsHeader(context,
                            context.getString(R.string.news_hint_top),
                            topStruct.getNews().getTitle(),
                            FbApplication.getDensity()));
                    holder.updateTime.setText(TextFormatUtil.formatTime(topStruct.getNews().getDatetime(), "MM-dd HH:mm"));

                    bindTag(holder.tag, topStruct.getNews().getTagName(), topStruct.getNews().getTagId());

                    if (TextUtils.isEmpty(topStruct.getNews().getRelatedStockCode())) {
                        holder.relatedStock.setText("");
                        holder.relatedStock.setStock(null);
                        holder.relatedStockLayout.setVisibility(View.GONE);
                    } else {
                        holder.relatedStockLayout.setVisibility(View.VISIBLE);
                        holder.relatedStock.setStock(topStruct.getNews().getRelatedStocks());
                    }
                    break;
                case 1:
                    holder.relatedStockLayout.setVisibility(View.GONE);
                    holder.tag.setVisibility(View.GONE);

                    holder.title.setText(LoginHelper.buildNewsHeader(context,
                            context.getString(R.string.news_hint_top),
                            topStruct.getTopic().getTitle(),
                            FbApplication.getDensity()));
                    holder.updateTime.setText(TextFormatUtil.formatTime(
                            topStruct.getTopic().getUpdateTime(),
                            "MM-dd HH:mm"));
                    break;
                case 2:
                    holder.relatedStockLayout.setVisibility(View.GONE);
                    holder.tag.setVisibility(View.GONE);

                    holder.title.setText(LoginHelper.buildNewsHeader(context,
                            context.getString(R.string.news_hint_top),
                            topStruct.getHtml().getTitle(),
                            FbApplication.getDensity()));
                    holder.updateTime.setText(TextFormatUtil.formatTime(
                            topStruct.getHtml().getUpdateTime().longValue(),
                            "MM-dd HH:mm"));
                    break;
                default:
                    break;
            }
        } else {
            // Example: with topCount 2, position 5 shows items index 3.
            final NewsListData listData = items.get(position - topCount);
            holder.top.setVisibility(View.GONE);

            if (TextUtils.isEmpty(listData.getRelatedStockCode())) {
                holder.relatedStock.setText("");
                holder.relatedStock.setStock(null);
                holder.relatedStockLayout.setVisibility(View.GONE);
            } else {
                holder.relatedStockLayout.setVisibility(View.VISIBLE);
                holder.relatedStock.setStock(listData.getRelatedStocks());
            }

            bindTag(holder.tag, listData.getTagName(), listData.getTagId());
            bindTitleColor(holder.title, listData.isRead());

            // Passes null as the hint, where pinned rows pass news_hint_top.
            holder.title.setText(LoginHelper.buildNewsHeader(context,
                    null,
                    listData.getTitle(),
                    FbApplication.getDensity()));
            holder.updateTime.setText(TextFormatUtil.formatTime(items.get(position - topCount).getDatetime(), "MM-dd HH:mm"));
        }

        return convertView;
    }

    /**
     * Shows the tag only when showTag is on and the name is non-empty, then attaches a
     * NewsTopTagClickListener holding that id and name. A click therefore opens this tag even if
     * the list changes later. A null view is skipped.
     */
    private void bindTag(TextView tag, String value, String tagId) {
        if (tag != null) {
            if (showTag && !TextUtils.isEmpty(value)) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(value);
                tag.setOnClickListener(new NewsTopTagClickListener(this, tagId, value));
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read entries use contentColor and unread ones titleColor, both taken from the theme in the
     * constructor.
     */
    private void bindTitleColor(TextView title, boolean isReaded) {
        if (title != null) {
            title.setTextColor(isReaded ? contentColor : titleColor);
        }
    }

    /**
     * 置顶新闻HolderView
     *
     */
    static final class NewsWithTopViewHolder {
        TextView title;//新闻标题

        TextView updateTime;//新闻时间

        FbRelatedStockTextView relatedStock;//关联股票

        TextView tag;//标签

        TextView top;//置顶标签

        LinearLayout relatedStockLayout;//关联股票布局
    }
}
