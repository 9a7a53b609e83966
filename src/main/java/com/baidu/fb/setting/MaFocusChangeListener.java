/*
 * Keeps the MA input and unit label for one slot (index 1 to 4) in step with the value stored in
 * CommonEnv whenever the input gains or loses focus.
 */
package com.baidu.fb.setting;

import android.view.View;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;

final class MaFocusChangeListener implements View.OnFocusChangeListener {
    private FQSettingFragment fragment;
    private int index;
    private EditText editText;
    
    MaFocusChangeListener(FQSettingFragment fragment, int index, EditText editText) {
        this.fragment = fragment;
        this.index = index;
        this.editText = editText;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int value = CommonEnv.getKlineMaValue(index);
        // On losing focus the field is rewritten from the stored value, so text that MaTextWatcher
        // could not parse is replaced by the last valid number.
        if (!hasFocus) {
            editText.setText(FQSettingFragment.formatMaValue(value));
        }
        
        // Shows ma_not_set only when the value is 0 and the field is unfocused. While editing, or
        // for any nonzero value, ma_unit_label is shown.
        int stringId = (value == 0 && !hasFocus) ?
                R.string.ma_not_set : R.string.ma_unit_label;
        // An index outside 1 to 4 updates no label.
        if (index == 4) {
            fragment.maUnitLabel4.setText(stringId);
        } else if (index == 3) {
            fragment.maUnitLabel3.setText(stringId);
        } else if (index == 2) {
            fragment.maUnitLabel2.setText(stringId);
        } else if (index == 1) {
            fragment.maUnitLabel1.setText(stringId);
        }
    }
}
