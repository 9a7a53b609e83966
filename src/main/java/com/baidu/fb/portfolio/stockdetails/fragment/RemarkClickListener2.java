/*
 * Opens the remark editor for the fragment's stock after logging the tap. An IntentListStruct is
 * filled from the fragment's code, full code, name, market, type and latest quote. The editor's
 * title depends on whether that full code already has a remark.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsRemarkActivity;
import com.baidu.fb.util.IntentListStruct;

final class RemarkClickListener2 implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    RemarkClickListener2(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stk_Comm_To_Stk",
                "A_Stk_Comm_To_Stk");

        final IntentListStruct stockStruct = new IntentListStruct();
        // The struct's exchange is taken from fragment.market, and its asset from stockType.
        stockStruct.exchange = fragment.market;
        stockStruct.asset = fragment.stockType;
        stockStruct.code = fragment.stockCode;
        stockStruct.uniqueCode = fragment.fullCode;
        stockStruct.name = fragment.stockName;
        // The price handed on is the fragment's closePrice, together with its net change and
        // ratio.
        stockStruct.price = fragment.closePrice;
        stockStruct.netChange = fragment.netChange;
        stockStruct.netChangeRatio = fragment.netChangeRatio;

        int titleResId;
        // AdvertisementLoader.isRemarked decides the title: an existing remark gives the
        // edit-remark title, otherwise the add-remark title is used.
        if (AdvertisementLoader.isRemarked(fragment.fullCode)) {
            titleResId = R.string.stockdetails_more_menu_edit_remark;
        } else {
            titleResId = R.string.stockdetails_more_menu_add_remark;
        }
        StockDetailsRemarkActivity.start(fragment.getActivity(), titleResId, stockStruct);
    }
}
