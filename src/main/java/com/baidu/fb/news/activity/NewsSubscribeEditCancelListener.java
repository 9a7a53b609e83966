/*
 * Cancel button of confirmDialog in NewsSubscribeEditActivity. It only dismisses the dialog and
 * leaves the selected subscriptions untouched.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsSubscribeEditCancelListener implements View.OnClickListener {
    private NewsSubscribeEditActivity activity;

    NewsSubscribeEditCancelListener(NewsSubscribeEditActivity newsSubscribeEditActivity) {
        this.activity = newsSubscribeEditActivity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
