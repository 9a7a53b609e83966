/*
 * Opens the tapped news article: the list position indexes the fragment's newsList, and that
 * item's nid is handed to NewsActivity.openNewsById.
 */
package com.baidu.fb.search.result;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.news.activity.NewsActivity;

import dalberen.pb.News;

/**
 * Search Result Fragment中Item的点击监听
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {

    private NewsSearchResultFragment fragment;

    NewsItemClickListener(NewsSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Taps that come before any data has been set, or that land on a position beyond the
        // loaded items, are ignored instead of throwing.
        if ((null == this.fragment.newsList) || (i >= this.fragment.newsList.size())) {
            return;
        }

        News newsData = this.fragment.newsList.get(i);
        NewsActivity.openNewsById(this.fragment.getActivity(), newsData.nid);
    }
}
