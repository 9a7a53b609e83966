/*
 * Reports a dismissal to the listener as a cancel unless a share choice cleared the menu's flag
 * first, then resets the flag for the next showing.
 */
package com.baidu.fb.share;

import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {

	private ShareMenu menu = null;
	private ShareMediaListener callback = null;

	MenuDismissListener(final ShareMenu menu, final ShareMediaListener listener) {
		this.menu = menu;
		this.callback = listener;
	}

	@Override
	public void onDismiss() {
		if (menu.cancelOnDismiss && callback != null) {
			callback.onCancel();
		}
		menu.cancelOnDismiss = true;
	}

}
