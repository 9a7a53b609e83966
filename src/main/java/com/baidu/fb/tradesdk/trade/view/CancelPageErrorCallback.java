/*
 * Handles failed cancel-list queries by showing the page's retry view when the list is empty; the
 * typed variant ignores its type and arguments and behaves the same, and both do nothing once the
 * activity is gone.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

/**
 * 撤单页面查询出错时的空数据视图处理
 */
final class CancelPageErrorCallback extends TradeErrorProcessor.ErrorCallback {

    /**
     * 当前撤单页面引用
     */
    private CancelPage page;

    CancelPageErrorCallback(CancelPage page) {
        this.page = page;
    }

    @Override
    public void onError() {
        if (this.page.isActivityAlive()) {
            this.page.showRetryIfEmpty();
        }
    }

    @Override
    public void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object ... objArray) {
        if (this.page.isActivityAlive()) {
            this.page.showRetryIfEmpty();
        }
    }
}
