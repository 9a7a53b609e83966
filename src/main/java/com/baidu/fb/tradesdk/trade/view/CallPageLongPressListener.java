/*
 * Steps page.price by 0.01 while the price add or subtract button is held: onPress handles the
 * first step and onRepeat each later one, both picking the button by comparing viewId with
 * resource ids looked up by name. Each step writes the text from
 * AdvertisementLoader.formatTwoDecimals into the price field, moves the cursor to its end and
 * restarts a 200 ms delay before page.clearRunnable runs, so a burst of steps runs it only once,
 * after the last.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 长按监听器
 */
final class CallPageLongPressListener extends LongPressIncreaseText.LongPressListener {

    /**
     * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPageLongPressListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onPress(int viewId) {
        if (viewId == CPResourceUtil.getIdId("PriceAdd")) {
            /* 价格加 */
            if (page.tradeStruct != null) {
                // The float price changes first and the field text is derived from it, e.g. 10.00
                // becomes 10.01 after one step.
                page.price += 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                page.priceEdit.setSelection(price.length());
                // Removing the pending callback before posting it again keeps at most one
                // clearRunnable queued on the field.
                page.priceEdit.removeCallbacks(page.clearRunnable);
                page.priceEdit.postDelayed(page.clearRunnable, 200);
            }

        } else if (viewId == CPResourceUtil.getIdId("PriceMinutes")) {
            /* 价格减 */
            if (page.tradeStruct != null) {
                // Nothing here stops the price at zero; the step is applied whatever the current
                // value.
                page.price -= 0.01f;
                String price = AdvertisementLoader.formatTwoDecimals(page.price);
                page.priceEdit.setText(price);
                page.priceEdit.setSelection(price.length());
                page.priceEdit.removeCallbacks(page.clearRunnable);
                page.priceEdit.postDelayed(page.clearRunnable, 200);
            }
        }
    }

    @Override
    public final void onRepeat(int viewId) {
        if (viewId == CPResourceUtil.getIdId("PriceAdd")) {
            /* 价格加 */
            if (page.tradeStruct != null) {
                // onRepeat also requires priceEdit to be set, which onPress does not check.
                if (page.priceEdit != null) {
                    page.price += 0.01f;
                    String price = AdvertisementLoader.formatTwoDecimals(page.price);
                    page.priceEdit.setText(price);
                    page.priceEdit.setSelection(price.length());
                    page.priceEdit.removeCallbacks(page.clearRunnable);
                    page.priceEdit.postDelayed(page.clearRunnable, 200);
                }
            }

        } else if (viewId == CPResourceUtil.getIdId("PriceMinutes")) {
            /* 价格减 */
            if (page.tradeStruct != null) {
                if (page.priceEdit != null) {
                    page.price -= 0.01f;
                    String price = AdvertisementLoader.formatTwoDecimals(page.price);
                    page.priceEdit.setText(price);
                    page.priceEdit.setSelection(price.length());
                    page.priceEdit.removeCallbacks(page.clearRunnable);
                    page.priceEdit.postDelayed(page.clearRunnable, 200);
                }
            }
        }

    }

}
