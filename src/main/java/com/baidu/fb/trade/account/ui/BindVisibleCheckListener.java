/*
 * Shows or hides the password text whenever the visibility checkbox changes, passing the new
 * checked state straight to the dialog's setPasswordVisible, and logs a tap event on every change,
 * whether checked or unchecked.
 */
package com.baidu.fb.trade.account.ui;

import android.widget.CompoundButton;

import com.baidu.fb.common.util.LogUtil;

final class BindVisibleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private AccountDialogFragment fragment;

    BindVisibleCheckListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountDialogFragment.setPasswordVisible(fragment, fragment.passwordEdit, isChecked);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_bind_visible_click", "A_trade_bind_visible_click");
    }
}
