/*
 * Records a tap, then opens the activity's minute popup at the top of the clicked view; when no
 * popup has been created, the tap is still recorded but nothing is shown.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.Gravity;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class MinuteCheckClickListener implements View.OnClickListener {

    private TrendChartActivity activity;

    MinuteCheckClickListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_hor_minCK",
                "A_Stk_hor_minCK");

        if (this.activity.minutePopup != null) {
            this.activity.minutePopup.showAt(v, Gravity.TOP);
        }
    }
}
