/*
 * Ends WinLossStatisticsActivity by finishing it; the activity attaches this listener to the close
 * icon in its title bar.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private WinLossStatisticsActivity activity;

    CloseClickListener(WinLossStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
