/*
 * Click handler that forwards any click to the announcement list activity's onTimeout method,
 * whichever view was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class AnnounceRefreshClickListener implements View.OnClickListener {

    private AnnounceListActivity activity;

    AnnounceRefreshClickListener(AnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTimeout();
    }
}
