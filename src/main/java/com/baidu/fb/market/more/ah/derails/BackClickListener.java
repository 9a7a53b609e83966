/*
 * Closes the AH details screen when the action bar's left zone is tapped, by finishing the
 * activity it was built with.
 */
package com.baidu.fb.market.more.ah.derails;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private MarketMoreAHDetailsActivity activity;

    BackClickListener(MarketMoreAHDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
