/*
 * Task that hides the soft keyboard through the remark text field's window and then finishes the
 * remark activity.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.inputmethod.InputMethodManager;

final class StockDetailsRemarkFinishRunnable implements Runnable {
    private StockDetailsRemarkActivity activity;
    private InputMethodManager inputMethodManager;

    StockDetailsRemarkFinishRunnable(StockDetailsRemarkActivity activity,
            InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        // Done before finish, using the edit field's window token; flags 0 requests no extra hide
        // options.
        inputMethodManager.hideSoftInputFromWindow(
                activity.contentEdit.getWindowToken(), 0);
        activity.finish();
    }

}
