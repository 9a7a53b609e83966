/*
 * Closes the type popup without changing transactionType, so whatever type was set before stays in
 * effect.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class DismissTypeClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    DismissTypeClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.typePopup.dismiss();
    }

}
