/*
 * Opens WinLossActivity with the fragment's activity and intentStruct, both read when the click
 * happens rather than at construction.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.WinLossActivity;

final class WinLossClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    WinLossClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WinLossActivity.start(fragment.activity, fragment.intentStruct);
    }
}
