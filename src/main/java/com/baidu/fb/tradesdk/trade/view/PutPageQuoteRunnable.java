package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.tradesdk.trade.request.SellCountRequest;

/**
 * Description: 委托页面依据价格变化重新加载实时行情
 *
 */
final class PutPageQuoteRunnable implements Runnable {

    /**
     * 委托页面
     */
    private PutPage page;

    /**
     * Posted by the price step listener after a 200 ms pause.
     */
    PutPageQuoteRunnable(PutPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Without a stock code nothing is asked; tradeStruct must not be null here.
        if (!TextUtils.isEmpty(page.tradeStruct.stockCode)) {
            // The price goes out with two decimals, matching the text shown.
            page.requestQuote(page.tradeStruct.stockCode, page.tradeStruct.exchangeType,
                    AdvertisementLoader.formatTwoDecimals(page.price), SellCountRequest.typeCode);
        }
    }
}
