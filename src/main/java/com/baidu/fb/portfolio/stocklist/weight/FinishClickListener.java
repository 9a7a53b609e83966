/*
 * Finishes the activity hosting the given fragment on any click, so the fragment must still be
 * attached when the click arrives.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private PortfolioWeightBaseFragment fragment;

    FinishClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }

}
