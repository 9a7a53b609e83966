/*
 * Handles a click on the no-data view: when a PhotoScanListener is set, it logs the try-again tap
 * event and calls onRetry2; otherwise the click is ignored.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class TryAgainClickListener implements View.OnClickListener {
	private PhotoScanResultView resultView;

	TryAgainClickListener(PhotoScanResultView resultView) {
		this.resultView = resultView;
	}
    @Override
	public final void onClick(View view) {
		if (this.resultView.listener != null) {
			LogUtil.recordUserTapEvent(this.resultView.getContext(), "A_MyStk_Pic_Try_Again", "A_MyStk_Pic_Try_Again");
			this.resultView.listener.onRetry2();
		}
	}
}
