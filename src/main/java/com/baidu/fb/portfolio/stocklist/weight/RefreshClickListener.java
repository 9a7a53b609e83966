/*
 * Forwards any click to the fragment's onRefresh hook, which is empty in the base class and
 * overridden to reload data.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private PortfolioWeightBaseFragment fragment;

    RefreshClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onRefresh();
    }

}
