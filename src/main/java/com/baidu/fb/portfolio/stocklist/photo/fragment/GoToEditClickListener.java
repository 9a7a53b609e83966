/*
 * Handles the go-to-edit button of the too-many-groups dialog: it dismisses that dialog, then
 * starts GroupActivity in EDIT mode from the activity given at construction.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class GoToEditClickListener implements View.OnClickListener {
	private TwoButtonDialog dialog;
	private Activity activity;

	GoToEditClickListener(TwoButtonDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
    @Override
	public final void onClick(View view) {
		dialog.dismiss();
		GroupActivity.startGroupActivityFromContext((Context) activity, GroupActivity.ACTION.EDIT);
	}
}
