/*
 * Mirrors every edit of the manual address box into the manual radio button's label.
 * DebugEditorActionListener and ServerAddressCheckListener both read the address from that label.
 */
package com.baidu.fb.debug;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioButton;

import com.baidu.fb.R;

/**
 * 手动输入地址监听器
 */
final class ManualAddressWatcher implements TextWatcher {

    /**
     * DebugActivity
     */
    private DebugActivity activity;

    /**
     * 构造函数，构造一个手动输入地址的文本变化监听器
     * @param activity DebugActivity
     */
    ManualAddressWatcher(DebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is looked up by id on each change instead of through the activity's
        // manualRadio field; both lookups use the same id.
        RadioButton manualRadio = (RadioButton) activity.findViewById(R.id.rbServerManual);
        manualRadio.setText(s);
    }

}
