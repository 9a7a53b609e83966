/*
 * Records the A_Stock_Trade tap, calls LoginHelper.openSpecialVersionApp and then closes the
 * fragment's more-options popup.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 交易入口响应事件
 */
final class TradeLoginClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    TradeLoginClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stock_Trade", "A_Stock_Trade");
        LoginHelper.openSpecialVersionApp();
        fragment.moreMenu.dismiss();
    }
}
