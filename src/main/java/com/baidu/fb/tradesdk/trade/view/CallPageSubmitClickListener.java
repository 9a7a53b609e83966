/*
 * Validates the buy form when the submit button is tapped, then starts the order flow. Other view
 * ids are ignored. After logging the tap, the handler stops on a failed network check, a blank
 * stock code, name or exchange type, a zero price, or a zero or missing volume. Each failure of
 * the last three shows a toast. On success it builds a TradeOrderInfo from the trade struct,
 * page.price and page.position and hands it to CallPage.startOrder.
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
 * 提交
 */
final class CallPageSubmitClickListener implements View.OnClickListener {

    /**
     * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPageSubmitClickListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == CPResourceUtil.getIdId("TextCallPut")) {
            LogUtil.recordUserTapEvent(page.getContext(), "A_trade_buy_btn_click", "A_trade_buy_btn_click");
            if (!CallPage.checkNetwork()) {
                return;
            }

            /* 提交数据校验 */
            if (TextUtils.isEmpty(page.tradeStruct.stockCode) || TextUtils.isEmpty(page.tradeStruct.stockName)
                    || TextUtils.isEmpty(page.tradeStruct.exchangeType)) {
                ToastUtil.showToast("股票为空");
                return;
            }
            // Only exactly 0 is rejected here, e.g. 0.001 passes.
            if (page.price == 0) {
                ToastUtil.showToast("价格为空");
                return;
            }
            // Volume must be present and nonzero; text that is not a number counts as 0.
            if (TextUtils.isEmpty(page.volumeEdit.getText())
                    || LoginHelper.parseFloatSafe(page.volumeEdit.getText().toString()) == 0) {
                ToastUtil.showToast("委托数量为空");
                return;
            }

            // The quantity comes from page.position rather than from the volume text checked
            // above.
            TradeOrderInfo data = new TradeOrderInfo(page.tradeStruct.stockName, page.tradeStruct.stockCode,
                    page.tradeStruct.exchangeType, page.price, page.position);
            CallPage.startOrder(page, data);
        }
    }
}
