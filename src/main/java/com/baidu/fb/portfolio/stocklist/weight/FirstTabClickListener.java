/*
 * Forwards any click to the fragment's onTabClick hook with index 0, the first entry of its index
 * list.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    private PortfolioWeightBaseFragment fragment;

    FirstTabClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onTabClick(0);
    }
}
