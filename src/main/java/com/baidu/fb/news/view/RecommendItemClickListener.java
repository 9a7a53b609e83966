/*
 * Handles a tap on one recommended-news row: reports the row's item to the header's listener, then
 * recolours the row title.
 */
package com.baidu.fb.news.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.news.data.NewsListData;

final class RecommendItemClickListener implements View.OnClickListener {
    private NewsListData news;
    private RecommendHeaderView owner;

    RecommendItemClickListener(RecommendHeaderView headerView, NewsListData data){
        this.owner = headerView;
        news = data;
    }

    @Override
    public final void onClick(View v) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onNewsClick(news);

            final TextView titleView = (TextView) v.findViewById(R.id.tvTitle);
            // Read state is checked after the callback, so a change made there shows at once.
            owner.applyTextColor(titleView, news.isRead());
        }
    }
}
