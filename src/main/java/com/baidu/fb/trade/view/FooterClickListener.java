/*
 * Opens the order activity with the cancel page's context when the cancel list's footer is
 * clicked.
 */
package com.baidu.fb.trade.view;

import android.view.View;

import com.baidu.fb.trade.activity.OrderActivity;

final class FooterClickListener implements View.OnClickListener {
	
	private CancelOrderView owner;

	FooterClickListener(CancelOrderView cancelPage) {
		super();
		owner = cancelPage;
	}

	@Override
    public final void onClick(View v) {
        OrderActivity.start(owner.context);
    }
}
