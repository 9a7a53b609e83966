/*
 * Click handler that forwards any click to the order activity's onTimeout method, whichever view
 * was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class OrderRefreshClickListener implements View.OnClickListener {

    private OrderActivity activity;

    OrderRefreshClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTimeout();
    }
}
