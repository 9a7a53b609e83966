/*
 * When a price is picked from the price spec view, sets it as the page price, shows it in the
 * price box and requests a new quote at that price.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.tradesdk.trade.request.SellCountRequest;

/**
 * 价格变化监听
 */
final class PriceChangeListener implements PriceSpecView.SpecClickListener {

    private PutPage page;

    PriceChangeListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onPriceSelected(float spec) {
        page.price = spec;
        // The price watcher is detached so the text change does not also schedule its delayed
        // quote refresh.
        page.priceEdit.removeTextChangedListener(page.priceWatcher);
        page.priceEdit.setText(AdvertisementLoader.formatTwoDecimals(spec));
        page.priceEdit.addTextChangedListener(page.priceWatcher);
        page.requestQuote(page.tradeStruct.stockCode, page.tradeStruct.exchangeType, String.valueOf(spec),
                SellCountRequest.typeCode);
    }
}
