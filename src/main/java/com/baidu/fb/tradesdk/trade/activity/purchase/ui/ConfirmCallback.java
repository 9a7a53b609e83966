/*
 * Relays a dialog button click to the submitter's submitPurchase; the dialog and the which index
 * are ignored, so the button it is set on decides.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.content.DialogInterface;

/**
 * OK on the purchase confirmation sends the order.
 */
final class ConfirmCallback implements DialogInterface.OnClickListener {
    private PurchaseApplyFragment.PurchaseSubmitter submitter;

    ConfirmCallback(PurchaseApplyFragment.PurchaseSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        submitter.submitPurchase();
    }
}
