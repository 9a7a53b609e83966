/*
 * Both steps read the fragment at click time, and the panel itself is shown by the fragment's
 * showExpandPanel, so this listener keeps no state besides the fragment reference.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * Logs the order-book tap, then opens the fragment's expand panel.
 */
final class PankouClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    PankouClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.activity, "A_Stk_pankouCK", "A_Stk_pankouCK");
        fragment.showExpandPanel();
    }
}
