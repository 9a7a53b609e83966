/*
 * Click listener that dismisses the given OptionsPopupWindow on any click of the view it is
 * attached to.
 */
package com.baidu.fb.trade_widget;

import android.view.View;

/**
 * Description:弹窗消失事件监听器
 */
final class DismissClickListener implements View.OnClickListener {

	/**
	 * popup弹窗
	 */
	private OptionsPopupWindow popup;

	/**
	 * 构造函数
	 * @param popup
	 *            popup弹窗
	 */
	DismissClickListener(final OptionsPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View v) {
		popup.dismiss();
	}
}
