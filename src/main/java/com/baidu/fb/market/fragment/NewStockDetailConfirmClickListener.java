/*
 * Confirm button of the purchase-reminder dialog. It dismisses the dialog and then sends a
 * purchase-notice request for the fragment.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class NewStockDetailConfirmClickListener implements View.OnClickListener {

    private NewStockDetailFragment fragment;

    private TwoButtonDialog dialog;

    NewStockDetailConfirmClickListener(NewStockDetailFragment fragment, TwoButtonDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Notice type 1 is sent here, from the confirm dialog. The buy-remind click listener sends
        // type 2 when the reminder is already on.
        NewStockDetailFragment.requestPurchaseNotice(fragment, 1);
    }
}
