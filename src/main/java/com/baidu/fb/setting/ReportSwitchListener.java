/*
 * Passes the report switch state straight to the shared PushSwitchManager instance under the key
 * "report"; nothing is stored locally here.
 */
package com.baidu.fb.setting;

import android.widget.CompoundButton;

final class ReportSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushSwitchManager.getInstance().setSwitch("report", isChecked);
    }
}
