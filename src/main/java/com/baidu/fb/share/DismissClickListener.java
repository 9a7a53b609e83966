/*
 * Closes the share menu's popup on click, and does nothing if the popup was never created or is
 * already hidden.
 */
package com.baidu.fb.share;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private ShareMenu menu = null;

	DismissClickListener(final ShareMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
			menu.popupWindow.dismiss();
		}
	}

}
