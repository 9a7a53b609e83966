/*
 * On click, smoothly scrolls the activity's list back to row 0, then starts a pull refresh through
 * doPullRefreshing with the arguments true and 0.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsStockV3ScrollToTopListener implements View.OnClickListener {
    private NewsStockActivityV3 activity;

    NewsStockV3ScrollToTopListener(NewsStockActivityV3 newsStockActivityV3) {
        this.activity = newsStockActivityV3;
    }

    @Override
    public final void onClick(View v) {
        activity.listView.getRefreshableView().smoothScrollToPosition(0);
        activity.listView.doPullRefreshing(true, 0);
    }
}
