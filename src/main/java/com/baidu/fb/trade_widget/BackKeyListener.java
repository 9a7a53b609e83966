/*
 * Key listener that closes an OptionsPopupWindow when the back key arrives while it is showing,
 * and reports the key as handled only in that case.
 */
package com.baidu.fb.trade_widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Description:点击返回键，弹窗自动关闭监听器
 */
final class BackKeyListener implements View.OnKeyListener {
	/**
	 * popup弹窗
	 */
	private OptionsPopupWindow popup;

	/**
	 * 构造函数
	 * @param popup
	 *            popup弹窗
	 */
	BackKeyListener(final OptionsPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		boolean callbackHandled = false;
		// Only the key code is checked, not the action: the down event dismisses and returns true,
		// then the up event finds the popup hidden and returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (popup.isShowing()) {
				popup.dismiss();
				callbackHandled = true;
			}
		}
		return callbackHandled;
	}
}
