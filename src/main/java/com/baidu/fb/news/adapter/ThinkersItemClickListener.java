/*
 * Click handler bound to one row position of a NewsThinkersAdapter. On click it reads that row's
 * item from the adapter's items, opens the home screen for the item's thinker id and name, and
 * records a tap event.
 */
package com.baidu.fb.news.adapter;

import android.view.View;

import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsThinkersHomeActivity;
import com.baidu.fb.news.data.NewsThinkersListData;

/**
 * 点击事件
 */
final class ThinkersItemClickListener implements View.OnClickListener {
    // 适配器
    private NewsThinkersAdapter adapter = null;

    // 当前位置
    private int position = 0;

    /**
     * 构造函数
     */
    ThinkersItemClickListener(NewsThinkersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The item is looked up at click time rather than at construction. The cast requires the
        // entry at this position to be a NewsThinkersListData.
        NewsThinkersListData items = (NewsThinkersListData) adapter.items.get(position);
        NewsThinkersHomeActivity.start(adapter.context, items.getThinkerId(), items.getThinkerName());
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                "A_News_bjh_bjhnameclick",
                "A_News_bjh_bjhnameclick");
    }
}
