/*
 * Steps the order price by 0.01 for the add and subtract buttons, once on press and again on each
 * repeat while the button is held. Every step writes page.price back into priceEdit, moves the
 * cursor to the end and reschedules page.quoteRunnable 200 ms later, so a burst of steps sends one
 * quote request.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description: 价格加减按钮被按下时修改价格的监听器
 *
 */
final class PutPagePriceStepListener extends LongPressIncreaseText.LongPressListener {

    /**
     * 委托页面
     */
    private PutPage page;

    PutPagePriceStepListener(PutPage page) {
        this.page = page;
    }

    @Override
    public void onPress(int id) {
        // 价格增加
        if (id == CPResourceUtil.getIdId("PriceAdd")) {
            // With no stock chosen, tradeStruct is null and the press does nothing;
            // PutPageStockSelectListener sets it.
            if (page.tradeStruct != null) {
                page.price += 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                // The new text's length puts the cursor after the last digit.
                page.priceEdit.setSelection(price.length());
                // For example, three quick presses from 10.00 leave 10.03 in page.price and
                // schedule a single quote 200 ms after the last press.
                page.priceEdit.removeCallbacks(page.quoteRunnable);
                page.priceEdit.postDelayed(page.quoteRunnable, 200);
            }
        }
        // 价格减少
        else if (id == CPResourceUtil.getIdId("PriceMinutes")) {
            if (page.tradeStruct != null) {
                page.price -= 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                page.priceEdit.setSelection(price.length());
                page.priceEdit.removeCallbacks(page.quoteRunnable);
                page.priceEdit.postDelayed(page.quoteRunnable, 200);
            }
        }
    }

    @Override
    public void onRepeat(int id) {
        if (id == CPResourceUtil.getIdId("PriceAdd")) {
            // Repeats also check priceEdit for null, which the single-press path does not.
            if (page.tradeStruct != null && page.priceEdit != null) {
                page.price += 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                page.priceEdit.setSelection(price.length());
                page.priceEdit.removeCallbacks(page.quoteRunnable);
                page.priceEdit.postDelayed(page.quoteRunnable, 200);
            }
        } else if (id == CPResourceUtil.getIdId("PriceMinutes")) {
            if (page.tradeStruct != null && page.priceEdit != null) {
                page.price -= 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                page.priceEdit.setSelection(price.length());
                page.priceEdit.removeCallbacks(page.quoteRunnable);
                page.priceEdit.postDelayed(page.quoteRunnable, 200);
            }
        }
    }
}
