/*
 * Click handler that calls finishWithResult on the settings activity and ignores the clicked view.
 */
package com.baidu.fb.remind.setting;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private RemindSettingActivity activity;

    RefreshClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }

}
