/*
 * Opens the comparison screen for the fragment's current stock, records the tap event, then closes
 * the more-options popup.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.contrast.ContrastActivity;

/**
 * 对比
 */
final class ContrastClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    ContrastClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment's intentStruct is passed as is, so it must already describe the current
        // stock.
        ContrastActivity.launchWithStruct(fragment.getActivity(), fragment.intentStruct);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stk_StkContrast", "A_Stk_StkContrast");
        fragment.moreMenu.dismiss();
    }
}
