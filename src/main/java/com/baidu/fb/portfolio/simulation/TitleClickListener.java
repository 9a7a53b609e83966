/*
 * Opens or closes the group drop-down below the title bar; it is attached only when there are at
 * least two groups.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

    private WinLossStatisticsActivity activity;

    TitleClickListener(WinLossStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.groupPopup.toggle(activity.titleBar);
    }

}
