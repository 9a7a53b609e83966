/*
 * Focus handler for a settings input. On any focus change it calls setRetried and dismissPopup;
 * when the field gains focus it also checks the paired checkbox and runs validateByIndex for this
 * field's index.
 */
package com.baidu.fb.remind.setting;

import android.view.View;
import android.widget.CheckBox;

final class FocusChangeListener implements View.OnFocusChangeListener {

    private RemindSettingActivity activity;
    private CheckBox checkBox;
    private int index;

    FocusChangeListener(RemindSettingActivity activity, CheckBox checkBox, int index) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RemindSettingActivity.setRetried(activity);
        activity.dismissPopup();
        // Losing focus stops after the popup is dismissed; the checkbox is never unchecked here.
        if (hasFocus) {
            this.checkBox.setChecked(true);
            RemindSettingActivity.validateByIndex(activity, index);
        }
    }

}
