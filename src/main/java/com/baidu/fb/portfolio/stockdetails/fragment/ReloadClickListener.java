package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

/**
 * Reloads the fragment through the base class's static helper.
 */
final class ReloadClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    ReloadClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.reloadFragment();
    }
}
