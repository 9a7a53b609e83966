/*
 * Check-box listener that shows or hides the password in the dialog's password field according to
 * the new checked state. On every change it also logs a tap event, using the same name for both
 * event fields.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.widget.CompoundButton;

import com.baidu.fb.common.util.LogUtil;

final class VisibleToggleListener implements CompoundButton.OnCheckedChangeListener {
    private AccountDialogFragment fragment;

    VisibleToggleListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean visible) {
        this.fragment.togglePasswordVisible(this.fragment.pwdEdit, visible);
        LogUtil.recordUserTapEvent(this.fragment.getActivity(), "A_trade_bind_visible_click", "A_trade_bind_visible_click");
    }
}
