/*
 * Click handler that closes the announcement details screen by finishing the activity it was built
 * with, whatever view is clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class AnnounceDetailsFinishListener implements View.OnClickListener {

    private AnnounceDetailsActivity activity;

    AnnounceDetailsFinishListener(AnnounceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
