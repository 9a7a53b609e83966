/*
 * Click handler that closes its trade activity through finishSafely, not a plain finish, whatever
 * view was clicked.
 */
package com.baidu.fb.trade.activity;

import android.view.View;

final class AbstractTradeClickListener implements View.OnClickListener {
    private AbstractTradeActivity activity;

    AbstractTradeClickListener(AbstractTradeActivity abstractTradeActivity) {
        this.activity = abstractTradeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishSafely();
    }
}
