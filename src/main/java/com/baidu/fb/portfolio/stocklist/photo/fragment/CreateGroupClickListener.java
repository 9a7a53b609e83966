/*
 * Handles the create-group button of the over-limit dialog built in
 * PhotoScanResultView.addStocksToGroup: it closes that dialog, then starts GroupActivity in
 * batch-add mode.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;

final class CreateGroupClickListener implements View.OnClickListener {
	private PhotoScanResultView resultView;
	private TwoButtonDialog dialog;
	private ArrayList stocks;
	
	CreateGroupClickListener(PhotoScanResultView resultView, TwoButtonDialog dialog, ArrayList stocks) {
		this.resultView = resultView;
		this.dialog = dialog;
		this.stocks = stocks;
	}	
	
    @Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The stocks that were refused by the group limit are handed over as given, started from
		// the result view's context with null as the second argument.
		GroupActivity.startGroupActivityForBatchAdd(resultView.getContext(), null, stocks);
	}
}
