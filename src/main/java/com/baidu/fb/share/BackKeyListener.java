/*
 * Consumes the Back key on the share grid only while the menu's popup is showing, and dismisses
 * it; in every other case the key is left unhandled.
 */
package com.baidu.fb.share;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	private ShareMenu menu = null;

	BackKeyListener(final ShareMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isKeyBackPressed = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
				menu.popupWindow.dismiss();
				isKeyBackPressed = true;
			}
		}
		return isKeyBackPressed;
	}

}
