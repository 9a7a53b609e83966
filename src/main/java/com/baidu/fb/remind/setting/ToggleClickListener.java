/*
 * Click handler that only calls setRetried on the settings activity, whichever view was clicked.
 */
package com.baidu.fb.remind.setting;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private RemindSettingActivity activity;

    ToggleClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RemindSettingActivity.setRetried(this.activity);
    }

}
