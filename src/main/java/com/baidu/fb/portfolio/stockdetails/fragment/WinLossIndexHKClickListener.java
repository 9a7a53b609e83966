/*
 * Opens WinLossActivity with the activity and intentStruct of the StockDetailsFragmentIndexHK it
 * was built with, both read at click time.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossIndexHKClickListener implements View.OnClickListener {
    private StockDetailsFragmentIndexHK fragment;

    WinLossIndexHKClickListener(StockDetailsFragmentIndexHK fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
