/*
 * Only dismisses its TwoButtonDialog; addStocksToGroup uses it as the OK-labelled cancel button of
 * the over-limit dialog.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class OkAlertClickListener implements View.OnClickListener {
	private TwoButtonDialog dialog;

	OkAlertClickListener(TwoButtonDialog dialog) {
		this.dialog = dialog;
	}
    @Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
