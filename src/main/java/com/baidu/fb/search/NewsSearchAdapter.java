/*
 * Supplies news suggestion rows for the search box, each showing only the item's first text as a
 * title. Rows are recycled through a view holder kept as the view tag. The three hint strings are
 * loaded from resources on first request and cached in the base-class fields.
 */
package com.baidu.fb.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;

/**
 * 资讯搜索框自动完成适配器
 */
public final class NewsSearchAdapter extends SearchAdapterBase {

    public NewsSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected final View getItemView(int position, View convertView) {
        NewsViewHolder holder;

        // A row is inflated and its title view cached only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new NewsViewHolder();

            convertView = View.inflate(context, R.layout.list_item_search_news, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.newsTitleText);

            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        SuggestionItem item = items.get(position);

        holder.titleView.setText(item.getText1());

        return convertView;
    }

    @Override
    public final String getSearchHint() {
        // Loaded once; later calls return the cached string.
        if (searchHint == null) {
            searchHint = context.getResources().getString(R.string.searchbox_news_hint);
        }

        return searchHint;
    }

    @Override
    public final String getNoResultHint() {
        if (noResultHint == null) {
            noResultHint = context.getResources().getString(R.string.no_news_search);
        }

        return noResultHint;
    }

    @Override
    public final String getEmptyHint() {
        if (emptyHint == null) {
            emptyHint = context.getResources().getString(R.string.no_news_recommend);
        }

        return emptyHint;
    }

    /**
     * 新闻搜索条目
     */
    final class NewsViewHolder {

        /**
         * 新闻标题
         */
        TextView titleView;
    }
}
