/*
 * Dispatches a tap in the holdings popup to its trade listener: PopupCall calls onAdd with the
 * popup's stock, PopupCheck calls onRefresh, and any other view id calls onRemove with that stock,
 * each after logging its own tap event. Nothing happens while popup.checkEnabled is false.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 交易选项按钮点击
 *
 */
final class TradeListPopupClickListener implements View.OnClickListener {

    /**
     * {@link com.baidu.fb.tradesdk.trade.view.TradeListPopup}
     */
    private TradeListPopup popup;

    /**
     * 构造函数
     */
    TradeListPopupClickListener(TradeListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.checkEnabled) {
            if (v.getId() == CPResourceUtil.getIdId("PopupCall")) {// 买入
                LogUtil.recordUserTapEvent(popup.getContext(), "A_trade_position_buy_click",
                        "A_trade_position_buy_click");
                popup.tradeListener.onAdd(popup.stock);
            } else if (v.getId() == CPResourceUtil.getIdId("PopupCheck")) {// 查看行情
                LogUtil.recordUserTapEvent(popup.getContext(), "A_trade_position_quotation_click",
                        "A_trade_position_quotation_click");
                popup.tradeListener.onRefresh();
            } else {// 卖出
                LogUtil.recordUserTapEvent(popup.getContext(), "A_trade_position_sell_click",
                        "A_trade_position_sell_click");
                // Any id other than the two checked above reaches this branch, so every other
                // clickable view in the popup ends in onRemove.
                popup.tradeListener.onRemove(popup.stock);
            }
        }
    }

}
