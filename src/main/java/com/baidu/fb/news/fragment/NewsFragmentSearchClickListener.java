/*
 * Click handler for the news search button: records a tap event under one fixed key, then asks
 * NewsFragment to open search for the owning fragment.
 */
package com.baidu.fb.news.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 说明 搜索按钮点击事件
 */
final class NewsFragmentSearchClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    NewsFragmentSearchClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_H_search", "A_News_H_search");
        NewsFragment.openSearch(fragment);
    }
}
