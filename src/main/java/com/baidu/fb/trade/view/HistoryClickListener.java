/*
 * Opens the history deal activity with the DealPage's context when the view it is attached to is
 * clicked.
 */
package com.baidu.fb.trade.view;

import android.view.View;

import com.baidu.fb.trade.activity.HistoryDealActivity;

final class HistoryClickListener implements View.OnClickListener {
	
	private DealPage page;

	HistoryClickListener(DealPage dealPage) {
		super();
		this.page = dealPage;
	}

	@Override
    public final void onClick(View v) {
        HistoryDealActivity.launch(page.getContext());
    }
}
