/*
 * Click handler that forwards the click to the fragment's retry callback. If no callback is set,
 * the click has no effect.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

final class MarketTabActionClickListener implements View.OnClickListener {

    private MarketTabBaseFragment fragment;

    MarketTabActionClickListener(MarketTabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.retryCallback != null) {
            fragment.retryCallback.onRetry();
        }
    }
}
