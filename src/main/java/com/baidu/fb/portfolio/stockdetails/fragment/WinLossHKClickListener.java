/*
 * Opens WinLossActivity with the activity and intentStruct of the StockDetailsFragmentHK it was
 * built with, both read at click time.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossHKClickListener implements View.OnClickListener {
    private StockDetailsFragmentHK fragment;

    WinLossHKClickListener(StockDetailsFragmentHK fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
