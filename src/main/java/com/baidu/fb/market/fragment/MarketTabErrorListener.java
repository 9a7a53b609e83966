/*
 * Runs when the loading view's retry animation ends. It reports the update-error text as the new
 * subtitle through the fragment's tab callback, if that callback is set.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class MarketTabErrorListener implements FbLoadingView.RetryAnimationListener {

    private MarketTabBaseFragment fragment;

    MarketTabErrorListener(MarketTabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetryAnimationEnd() {
        if (fragment.tabCallback != null) {
            fragment.tabCallback.onSubTitleChanged(fragment.getString(R.string.portfolio_update_error));
        }
    }
}
