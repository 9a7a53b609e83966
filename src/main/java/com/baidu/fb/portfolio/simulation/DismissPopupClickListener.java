/*
 * Closes the date popup without touching dateText or calendar, unlike DatePickerConfirmListener,
 * which copies the picked date first.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    DismissPopupClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.datePopup.dismiss();
    }

}
