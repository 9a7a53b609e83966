/*
 * Applies a price picked in PriceSpecView: stores it on the page, shows it in the price field and
 * sends a new quote request with that price for the current stock.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.request.BuyCountRequest;

final class CallPagePriceSpecListener implements PriceSpecView.SpecClickListener {

    /**
     * {@link CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPagePriceSpecListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onPriceSelected(float price) {
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_buy_handicap_click", "A_trade_buy_handicap_click");

        page.price = price;
        // The price watcher is detached while the text is set, so this programmatic change does
        // not fire it; page.price is already set above.
        page.priceEdit.removeTextChangedListener(page.priceWatcher);
        page.priceEdit.setText(AdvertisementLoader.formatTwoDecimals(price));
        page.priceEdit.addTextChangedListener(page.priceWatcher);
        page.sendOrderRequest(page.tradeStruct.stockCode, page.tradeStruct.exchangeType, String.valueOf(price),
                BuyCountRequest.typeCode);
    }

}
