/*
 * Retry handler for a DealPage's loading view. Without a network it shows a failure toast and the
 * retry view again instead of sending a request.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class DealRetryListener implements FbLoadingView.OnRetryListener {
	
	private DealPage page;

	DealRetryListener(DealPage dealPage) {
		super();
		page = dealPage;
	}

	@Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(page.fragment.getString(R.string.msg_update_failed));
            page.loadingView.showRetryWithAnimation();
        } else {
            // With a network it requests 20 deals in the same way a pull-down refresh does.
            page.requestDeals(20, true, false);
        }
    }
}
