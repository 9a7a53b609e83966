/*
 * Click listener that calls finish on the NewsRelativeTagActivity it was built with, whichever
 * view was clicked.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsRelativeTagCloseListener implements View.OnClickListener {
    private NewsRelativeTagActivity activity;

    NewsRelativeTagCloseListener(NewsRelativeTagActivity relativeTagActivity) {
        this.activity = relativeTagActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
