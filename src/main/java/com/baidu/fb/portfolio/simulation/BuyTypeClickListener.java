/*
 * Selects the buy type. It stores code 1 in transactionType, shows the buy label in the type field
 * and closes the type popup, while SellTypeClickListener does the same with code 2.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

import com.baidu.fb.R;

final class BuyTypeClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    BuyTypeClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.transactionType = 1;
        activity.typeText.setText(activity.getString(R.string.stockdetails_add_transaction_buy));
        activity.typePopup.dismiss();
    }

}
