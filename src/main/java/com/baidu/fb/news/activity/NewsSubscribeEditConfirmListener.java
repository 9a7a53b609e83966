/*
 * Confirm button of confirmDialog in NewsSubscribeEditActivity.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsSubscribeEditConfirmListener implements View.OnClickListener {
    private NewsSubscribeEditActivity activity;

    NewsSubscribeEditConfirmListener(NewsSubscribeEditActivity newsSubscribeEditActivity) {
        this.activity = newsSubscribeEditActivity;
    }

    @Override
    public void onClick(View v) {
        // deleteSelected runs first and its result goes straight to onSubscribesDeleted. The
        // dialog is dismissed only after both static calls return.
        NewsSubscribeEditActivity.onSubscribesDeleted(activity,
                NewsSubscribeEditActivity.deleteSelected(activity));
        activity.confirmDialog.dismiss();
    }
}
