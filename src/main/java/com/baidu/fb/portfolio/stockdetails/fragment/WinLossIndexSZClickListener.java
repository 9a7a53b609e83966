/*
 * Opens WinLossActivity with the activity and intentStruct of the StockDetailsFragmentIndexSZ it
 * was built with, both read at click time.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossIndexSZClickListener implements View.OnClickListener{
    private StockDetailsFragmentIndexSZ fragment;

    WinLossIndexSZClickListener(StockDetailsFragmentIndexSZ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
