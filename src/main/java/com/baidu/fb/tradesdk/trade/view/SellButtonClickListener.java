/*
 * Validates the sell form and starts the order. It reacts only to the TextCallPut view, needs a
 * working network, and then checks in order for a complete stock, a nonzero price and a nonzero
 * volume, showing a toast at the first of these that fails.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;

/**
 * 卖出按钮监听
 */
final class SellButtonClickListener implements View.OnClickListener {

    private PutPage page;

    SellButtonClickListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == CPResourceUtil.getIdId("TextCallPut")) {
            LogUtil.recordUserTapEvent(page.getContext(), "A_trade_sell_btn_click",
                    "A_trade_sell_btn_click");
            // With no network the click does nothing further here.
            if (PutPage.isNetworkOk()) {
                // 确认交易信息是否完整
                if (TextUtils.isEmpty(page.tradeStruct.stockCode)
                        || TextUtils.isEmpty(page.tradeStruct.stockName)
                        || TextUtils.isEmpty(page.tradeStruct.exchangeType)) {
                    ToastUtil.showToast("股票为空");
                    return;
                } else if (page.price != 0F) {
                    // An empty or zero volume is rejected before an order is built; text that is
                    // not a number counts as 0.
                    if (!TextUtils.isEmpty(page.volumeEdit.getText())
                            && LoginHelper.parseFloatSafe(page.volumeEdit.getText().toString()) != 0) {
                        // The amount comes from pageIndex, the whole number kept by the volume
                        // watcher, not from the box text, so "350.7" in the box orders 350.
                        TradeOrderInfo info = new TradeOrderInfo(page.tradeStruct.stockName,
                                page.tradeStruct.stockCode, page.tradeStruct.exchangeType, page.price,
                                page.pageIndex);
                        PutPage.startOrder(page, info);
                    } else {
                        ToastUtil.showToast("委托数量为空");
                    }
                } else {
                    // A price of exactly 0, as set when the price box is emptied, ends up here.
                    ToastUtil.showToast("价格为空");
                }
            }
        }
    }
}
