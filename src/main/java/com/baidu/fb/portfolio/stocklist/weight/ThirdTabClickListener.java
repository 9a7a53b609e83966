/*
 * Forwards any click to the fragment's onTabClick hook with index 2, the third entry of its index
 * list.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {
    private PortfolioWeightBaseFragment fragment;

    ThirdTabClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onTabClick(2);
    }
}
