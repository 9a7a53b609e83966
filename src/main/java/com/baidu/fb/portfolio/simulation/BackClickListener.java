/*
 * Handles AddTransactionActivity's back control. While the search popup is open, a press resets
 * the search, and only a press with no search popup showing goes back.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    BackClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.searchPopup != null) && activity.searchPopup.isShowing()) {
            activity.resetSearch();
        } else {
            activity.onBackPressed();
        }
    }

}
