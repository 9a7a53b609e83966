/*
 * Click handler that dismisses the fragment's dialog, whichever view was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class MoreDismissClickListener implements View.OnClickListener {

    private MoreFragment fragment;

    MoreDismissClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
