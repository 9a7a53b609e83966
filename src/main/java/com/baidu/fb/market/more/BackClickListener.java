/*
 * Closes the given activity when its view is clicked; the activity sets it on the action bar's
 * left zone.
 */
package com.baidu.fb.market.more;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private MarketGainsMoreActivity activity;

    BackClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
