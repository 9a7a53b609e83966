/*
 * Starts a fund purchase for the fragment's stock code in a web activity.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.haomai.HaoMaiWebActivity;

final class FundBuyClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    FundBuyClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tap is logged before any check, so it is recorded even when the fragment has no
        // activity or the network is down.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Fund_Buy", "A_Fund_Buy");
        if (fragment.activity != null) {
            // With no network, a toast is shown instead of opening the purchase page.
            if (!NetUtil.isNetOk()) {
                ToastUtil.showToast(fragment.activity, R.string.msg_network_error);
            } else {
                HaoMaiWebActivity.startPurchase(fragment.activity, fragment.stockCode);
            }
        }
    }
}
