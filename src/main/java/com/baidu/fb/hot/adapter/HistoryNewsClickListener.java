/*
 * Opens the news screen for a tapped history item after logging the tap, passing the item's reason
 * field as the news id.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.data.HotSearchItem;
import com.baidu.fb.news.activity.NewsActivity;

/**
 * Holds the adapter only for its context, which is used both for the tap log and for starting the
 * news screen.
 */
final class HistoryNewsClickListener implements View.OnClickListener {

    /**
     * HotSearchHistoryAdapter
     */
    private HotSearchHistoryAdapter owner;

    /**
     * 构造函数
     *
     * @param adapter 数据对象
     * @param item    当前的item.
     */
    HistoryNewsClickListener(HotSearchHistoryAdapter adapter, HotSearchItem item) {
        this.owner = adapter;
        this.stock = item;
    }

    /**
     * 当前item.
     */
    private HotSearchItem stock;

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(owner.context, "A_Smart_TopStock_History_News",
                "A_Smart_TopStock_History_News");
        // The item captured when the row was bound supplies the id, so the tap opens the news for
        // that row even if the list has scrolled since.
        NewsActivity.openNewsById(owner.context, stock.reason);
    }

}
