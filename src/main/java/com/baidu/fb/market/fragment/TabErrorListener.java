/*
 * Runs when a tab page's retry animation ends. It shows the update-error text as the subtitle
 * through the fragment's refresh listener, if one is set.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class TabErrorListener implements FbLoadingView.RetryAnimationListener {

    private TabBaseFragment fragment;

    TabErrorListener(TabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetryAnimationEnd() {
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onSubTitleChanged(fragment.getString(R.string.portfolio_update_error));
        }
    }
}
