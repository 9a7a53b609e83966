package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

/**
 * The bottom "more" button: adds the stock to the portfolio, or opens the more menu for a held one.
 */
final class ReloadClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    ReloadClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onMoreClicked();
    }
}
