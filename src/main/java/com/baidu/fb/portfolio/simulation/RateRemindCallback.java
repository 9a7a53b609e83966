/*
 * Turns DecimalInputFilter rejections on the rate field into a message. Each callback writes its
 * text into the activity's shared popupText and then shows the popup anchored to rateInput, so
 * rate errors point at the rate field.
 */
package com.baidu.fb.portfolio.simulation;

import com.baidu.fb.R;
import com.baidu.fb.remind.helper.DecimalInputFilter;

final class RateRemindCallback implements DecimalInputFilter.FilterCallback {

    private AddTransactionActivity activity;

    RateRemindCallback(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOverMax() {
        activity.popupText.setText(R.string.stockdetails_add_transaction_rate_max_remind);
        activity.showPopWindow(activity.rateInput);
    }

    @Override
    public final void onUnderMin() {
        // Under-minimum reuses the rate over-maximum message, so one text covers both ends of the
        // range.
        activity.popupText.setText(R.string.stockdetails_add_transaction_rate_max_remind);
        activity.showPopWindow(activity.rateInput);
    }

    @Override
    public final void onTooManyDecimals() {
        activity.popupText.setText(R.string.stockdetails_add_transaction_dot_remind);
        activity.showPopWindow(activity.rateInput);
    }

    @Override
    public final void onLoneDot() {
        // A lone decimal point gets the general input-error message, not a rate-specific one.
        activity.popupText.setText(R.string.remind_setting_input_error);
        activity.showPopWindow(activity.rateInput);
    }

}
