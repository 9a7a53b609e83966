/*
 * Lets a click on the keep-password row flip its checkbox, then copies the new checked state into
 * the dialog's keepPassword flag; the tap is logged only when the dialog's action is BIND.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.account.ui.AccountDialogFragment.Action;

/**
 * 下次免密码登录布局点击监听
 */
final class BindAliveToggleListener implements View.OnClickListener {

	private AccountDialogFragment fragment;

	BindAliveToggleListener(AccountDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.brokerAccountCheckbox.setChecked(!fragment.brokerAccountCheckbox.isChecked());
		// Reads the checkbox back after toggling, so keepPassword matches what the box now shows.
		fragment.keepPassword = fragment.brokerAccountCheckbox.isChecked();
		if (fragment.action == Action.BIND) {
			LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_bind_alive_click", "A_trade_bind_alive_click");
		}
	}

}
