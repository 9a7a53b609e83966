/*
 * Passes a click on the result view's back button to its PhotoScanListener's onBack; without a
 * listener set, the click does nothing.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	private PhotoScanResultView resultView;

	BackClickListener2(PhotoScanResultView resultView) {
		this.resultView = resultView;
	}
    @Override
	public final void onClick(View view) {
		if (this.resultView.listener != null) {
			this.resultView.listener.onBack();
		}
	}
}
