/*
 * Closes the activity's popupWindow when run, so that window must already exist when this runs.
 */
package com.baidu.fb.portfolio.simulation;

final class DismissDialogRunnable implements Runnable {

    private AddTransactionActivity activity;

    DismissDialogRunnable(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.popupWindow.dismiss();
    }

}
