/*
 * Dialog button handler that dismisses the OneButtonDialog. If index points at an existing input,
 * it then focuses that input, validates it, and shows the keyboard 100 ms later through
 * NextFieldRunnable.
 */
package com.baidu.fb.remind.setting;

import android.view.View;

import com.baidu.fb.widget.OneButtonDialog;

final class NextFieldClickListener implements View.OnClickListener {

    /**
     * Package-visible so NextFieldRunnable can read it.
     */
    final RemindSettingActivity activity;
    private OneButtonDialog dialog;
    private int index;

    NextFieldClickListener(RemindSettingActivity activity, OneButtonDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Index must be 0 to 3 and inside editTexts. For example, index 4 or a null or empty list
        // only dismisses the dialog.
        if (index < 4 && activity.editTexts != null && index >= 0 && index
                < activity.editTexts.size()) {
            activity.editTexts.get(index).requestFocus();
            RemindSettingActivity.validateByIndex(activity, index);
            v.postDelayed(new NextFieldRunnable(this), 100);
        }
    }

}
