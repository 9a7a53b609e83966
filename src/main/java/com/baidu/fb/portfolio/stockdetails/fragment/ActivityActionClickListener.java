/*
 * Clicking the bound view calls exitToMain on the fragment's activity, which is read at click time
 * rather than when the listener is built.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    ActivityActionClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.exitToMain();
    }
}
