package com.baidu.fb.trade_us_robinhood.listener;

import com.baidu.fb.trade_us_robinhood.view.TradeListPopup;

/**
 * Told which action of a position's popup (buy, details, sell) was tapped.
 */
public interface PopupActionListener {
    void onCallClick(TradeListPopup.PopupData data);

    void onCheckClick(TradeListPopup.PopupData data);

    void onPutClick(TradeListPopup.PopupData data);
}
