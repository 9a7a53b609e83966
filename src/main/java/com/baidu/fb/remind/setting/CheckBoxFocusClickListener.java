/*
 * Click handler for a checkbox paired with an input field. Every click calls setRetried on the
 * settings activity, and when the click has left the box checked it moves focus to the field and
 * calls showSoftInput.
 */
package com.baidu.fb.remind.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class CheckBoxFocusClickListener implements View.OnClickListener {

    private RemindSettingActivity activity;
    private CheckBox checkBox;
    private EditText editText;

    CheckBoxFocusClickListener(RemindSettingActivity activity, CheckBox checkBox, EditText editText) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        RemindSettingActivity.setRetried(activity);
        if (checkBox.isChecked()) {
            editText.requestFocus();
            RemindSettingActivity.showSoftInput(activity);
        }
    }

}
