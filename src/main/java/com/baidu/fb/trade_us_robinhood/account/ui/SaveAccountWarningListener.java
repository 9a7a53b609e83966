/*
 * Checked-change listener that shows a fixed warning toast about the risk of saving the account,
 * but only when the box becomes checked.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.widget.CompoundButton;

import com.baidu.fb.common.util.ToastUtil;

final class SaveAccountWarningListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastUtil.showToast("请注意保存账号可能存在风险");
        }
    }
}
