/*
 * Click handler that finishes the order activity given to its constructor, whichever view was
 * clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class OrderFinishClickListener implements View.OnClickListener {

    private OrderActivity activity;

    OrderFinishClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
