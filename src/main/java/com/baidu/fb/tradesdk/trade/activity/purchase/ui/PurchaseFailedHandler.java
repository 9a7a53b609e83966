/*
 * Retry listener that, once retries are exhausted, only shows a toast saying the purchase failed.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;

final class PurchaseFailedHandler implements RetryCallback.RetryListener {
    PurchaseFailedHandler(){

    }

    @Override
    public final void onRetriesExhausted() {
        ToastUtil.showToast("申购失败");      
    }
}
