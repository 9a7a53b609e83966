package com.baidu.fb.trade.activity;

import android.view.View;

/**
 * The click listener for finish the order activity.
 */
final class FinishActivityClickListener implements View.OnClickListener {
    /**
     * The order activity.
     */
    private OrderActivity activity;

    /**
     * @param activity the order activity
     */
    FinishActivityClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the order activity; the tapped view is ignored.
        activity.finish();
    }
}
