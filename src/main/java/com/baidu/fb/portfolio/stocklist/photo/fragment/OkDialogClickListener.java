/*
 * Only dismisses its OneButtonDialog; addStocksToGroup uses it as the single button of its
 * over-limit alert.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.widget.OneButtonDialog;

final class OkDialogClickListener implements View.OnClickListener {
	private OneButtonDialog dialog;

	OkDialogClickListener(OneButtonDialog dialog) {
		this.dialog = dialog;
	}
    @Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
