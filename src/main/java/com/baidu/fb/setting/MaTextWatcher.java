/*
 * Writes the MA value for slot index into CommonEnv as the user types into its EditText, so no
 * separate save step is needed.
 */
package com.baidu.fb.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.fb.common.CommonEnv;

final class MaTextWatcher implements TextWatcher {
    private EditText editText;
    private int index;
    
    MaTextWatcher(EditText editText, int index) {
        this.editText = editText;
        this.index = index;
    }
    
    @Override
    public void afterTextChanged(Editable s) { }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignores changes made while the field lacks focus, such as the setText from
        // MaFocusChangeListener, so refilled text is not written back.
        if (!editText.hasFocus()) {
            return;
        }
        
        if (TextUtils.isEmpty(s)) {
            // Empty text stores 0, which MaFocusChangeListener then shows as not set.
            CommonEnv.setKlineMaValue(index, 0);
        } else {
            int value = 0;
            // Text that is not an int, for example "-" or a number above Integer.MAX_VALUE, throws
            // and leaves the stored value unchanged.
            try {
                value = Integer.parseInt(s.toString());
                CommonEnv.setKlineMaValue(index, value);
            } catch (NumberFormatException e) { }
            
        }
    }
}
