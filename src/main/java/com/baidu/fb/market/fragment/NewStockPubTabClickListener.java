/*
 * Tab click handler that reloads whichever page the subscription pager currently shows.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

final class NewStockPubTabClickListener implements View.OnClickListener {

    private NewStockPubFragment fragment;

    NewStockPubTabClickListener(NewStockPubFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Reloads whichever page the pager currently shows.
        NewStockPubFragment.refreshPage(fragment, fragment.viewPager.getCurrentItem());
    }
}
