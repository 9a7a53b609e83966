/*
 * Opens WinLossActivity with the activity and intentStruct of the StockDetailsFragmentFundIcon it
 * was built with, both read at click time.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossFundIconClickListener implements View.OnClickListener {
    private StockDetailsFragmentFundIcon fragment;

    WinLossFundIconClickListener(StockDetailsFragmentFundIcon fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
