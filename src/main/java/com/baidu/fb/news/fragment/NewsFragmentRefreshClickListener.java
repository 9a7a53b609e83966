/*
 * Click handler that starts a pull-down refresh on the news tab the owning fragment's adapter
 * currently shows; it does nothing when there is no adapter or no current page.
 */
package com.baidu.fb.news.fragment;

import android.view.View;

/**
 * 说明 下拉刷新事件点击监听器
 */
final class NewsFragmentRefreshClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    NewsFragmentRefreshClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter != null && fragment.adapter.getCurrentFragment() != null) {
            fragment.adapter.getCurrentFragment().refreshListView.doPullRefreshing(true, 0);
        }
    }
}
