/*
 * Copies the date chosen in the activity's date picker into both the visible date text and the
 * activity's calendar, then closes the date popup.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    DatePickerConfirmListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Picker months are zero-based, so 1 is added for display: month 2 is shown as 3, with no
        // zero padding on month or day.
        activity.dateText.setText(activity.datePicker.getYear() + "-"
                    + (activity.datePicker.getMonth() + 1) + "-"
                    + activity.datePicker.getDayOfMonth());
        // Calendar.set also takes a zero-based month, so the raw picker month is passed here
        // without adding 1.
        activity.calendar.set(activity.datePicker.getYear(), activity.datePicker.getMonth(),
                activity.datePicker.getDayOfMonth());
        activity.datePopup.dismiss();
    }

}
