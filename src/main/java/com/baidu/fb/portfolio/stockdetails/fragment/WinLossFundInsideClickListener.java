/*
 * Opens WinLossActivity with the activity and intentStruct of the StockDetailsFragmentFundInside
 * it was built with, both read at click time.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossFundInsideClickListener implements View.OnClickListener {
    private StockDetailsFragmentFundInside fragment;

    WinLossFundInsideClickListener(StockDetailsFragmentFundInside fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
