/*
 * Forwards any click to the fragment's onTabClick hook with index 1, the second entry of its index
 * list.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    private PortfolioWeightBaseFragment fragment;

    SecondTabClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onTabClick(1);
    }
}
