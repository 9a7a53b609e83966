/*
 * Clicking the bound view only shows a long toast with a fixed fund-redemption text on the
 * fragment's activity; nothing else is read or changed.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.widget.Toast;

final class MessageClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    MessageClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(fragment.activity, "基金赎回", Toast.LENGTH_LONG)
                .show();
    }
}
