/*
 * Handles the exit button: releases the chart controller when one exists, then finishes the
 * activity.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    private NetValueActivity activity;

    ExitClickListener(NetValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // chartView stays null when onCreate returned early, hence the check.
        if (activity.chartView != null) {
            activity.chartView.onRelease();
        }
        activity.finish();
    }
}
