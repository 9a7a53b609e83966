/*
 * Check-box listener that shows a risk warning toast when saving the account is switched on.
 * Unchecking shows nothing.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.widget.CompoundButton;

import com.baidu.fb.common.util.ToastUtil;

final class SaveAccountWarningListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            ToastUtil.showToast("请注意保存账号可能存在风险");
        }
    }
}
