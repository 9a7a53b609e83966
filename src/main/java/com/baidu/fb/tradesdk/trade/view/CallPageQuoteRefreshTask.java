/*
 * Re-sends the quote request for the current stock with page.price as formatted by
 * AdvertisementLoader.formatTwoDecimals and BuyCountRequest.typeCode, and does nothing while no
 * stock code is set.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.tradesdk.trade.request.BuyCountRequest;

/**
 * 报价刷新线程
 */
final class CallPageQuoteRefreshTask implements Runnable {
    /**
     * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPageQuoteRefreshTask(CallPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        /* 刷新行情 */
        if (!TextUtils.isEmpty(page.tradeStruct.stockCode)) {
            // tradeStruct itself must be non-null, since only its stockCode is checked.
            page.sendOrderRequest(page.tradeStruct.stockCode, page.tradeStruct.exchangeType,
                    AdvertisementLoader.formatTwoDecimals(page.price),
                    BuyCountRequest.typeCode);
        }
    }
}
