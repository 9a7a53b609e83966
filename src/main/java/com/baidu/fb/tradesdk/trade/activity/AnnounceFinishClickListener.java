/*
 * Click handler that finishes the announcement list activity given to its constructor, whichever
 * view was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class AnnounceFinishClickListener implements View.OnClickListener {

    private AnnounceListActivity activity;

    AnnounceFinishClickListener(AnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
