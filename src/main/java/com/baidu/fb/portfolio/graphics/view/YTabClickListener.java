/*
 * Records a tap, then opens the activity's year popup at the top of the clicked view; when
 * yearPopup is null, only the tap is recorded.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.Gravity;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class YTabClickListener implements View.OnClickListener {

    private TrendChartActivity activity;

    YTabClickListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_Hor_Y_Tab",
                "A_Stk_Hor_Y_Tab");

        if (this.activity.yearPopup != null) {
            this.activity.yearPopup.showAt(v, Gravity.TOP);
        }
    }

}
