/*
 * Click listener that reloads its NewsStockActivity through loadData, without the update-time
 * refresh that the pull-to-refresh listener performs first.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 刷新点击事件监听器
 *
 */
final class NewsStockRefreshClickListener implements View.OnClickListener {
    private NewsStockActivity activity;

    NewsStockRefreshClickListener(NewsStockActivity newsStockActivity) {
        this.activity = newsStockActivity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
