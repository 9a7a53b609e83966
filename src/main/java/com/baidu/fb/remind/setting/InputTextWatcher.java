/*
 * Text watcher for a settings input field. Every text change calls setRetried, but validateByIndex
 * runs only while this field has focus, so changes made while it is unfocused mark the activity
 * without validating. The before and after callbacks are empty.
 */
package com.baidu.fb.remind.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class InputTextWatcher implements TextWatcher {

    private RemindSettingActivity activity;
    private EditText editText;
    private int index;

    InputTextWatcher(RemindSettingActivity activity, EditText editText, int index) {
        this.activity = activity;
        this.editText = editText;
        this.index = index;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before,
            int count) {
        RemindSettingActivity.setRetried(activity);
        if (this.editText.hasFocus()) {
            RemindSettingActivity.validateByIndex(activity, index);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

}
