/*
 * Click listener that calls finish on its NewsStockActivityV3, whichever view fired the click.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsStockV3CloseListener implements View.OnClickListener {
    private NewsStockActivityV3 activity;

    NewsStockV3CloseListener(NewsStockActivityV3 newsStockActivityV3) {
        this.activity = newsStockActivityV3;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
