/*
 * Selects the sell type. It stores code 2 in transactionType, shows the sell label in the type
 * field and closes the type popup, while BuyTypeClickListener does the same with code 1.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

import com.baidu.fb.R;

final class SellTypeClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    SellTypeClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.transactionType = 2;
        activity.typeText.setText(activity.getString(R.string.stockdetails_add_transaction_sell));
        activity.typePopup.dismiss();
    }

}
