/*
 * Finishes MarketMoreDetailsActivity when the activity's action-bar left zone, which onCreate
 * wires to this listener, is tapped.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    CloseClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
