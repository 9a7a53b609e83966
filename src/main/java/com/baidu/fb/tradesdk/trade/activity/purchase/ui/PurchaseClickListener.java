package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.view.View;

/**
 * The purchase button starts the order through the fragment's submitter.
 */
final class PurchaseClickListener implements View.OnClickListener {
    private PurchaseApplyFragment fragment;

    PurchaseClickListener(PurchaseApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitter.onPurchaseClick();
    }
}
