/*
 * Click listener that calls finish on its NewsStockActivity, whichever view fired the click.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsStockCloseListener implements View.OnClickListener {
    private NewsStockActivity activity;

    NewsStockCloseListener(NewsStockActivity newsStockActivity) {
        this.activity = newsStockActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
