/*
 * Only dismisses the TwoButtonDialog it was built with; GroupChoiceListener uses it as the cancel
 * button of the too-many-groups dialog.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class CancelAlertClickListener implements View.OnClickListener {
	private TwoButtonDialog dialog;

	CancelAlertClickListener(TwoButtonDialog dialog) {
		this.dialog = dialog;
	}
    @Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
