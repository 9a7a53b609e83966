/*
 * Handles a click on the apply screen's back button by calling the activity's goBack, which shows
 * the saved fragment again or finishes.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.view.View;

final class PurchaseBackClickListener implements View.OnClickListener {
    private PurchaseApplyFragment fragment;

    PurchaseBackClickListener(PurchaseApplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.goBack();
    }
}
