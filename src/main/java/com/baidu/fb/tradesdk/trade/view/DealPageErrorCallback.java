/*
 * Handles failed deal-page queries by showing the page's empty view, for both the plain and the
 * typed error with its type and arguments ignored, and only while the page's fragment is alive.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

/**
 * Description: 撤单成交查询业务query调用时的错误响应处理
 *
 */
final class DealPageErrorCallback extends TradeErrorProcessor.ErrorCallback {

    /**
     * 当前撤单成交页面的引用
     */
    private DealPage page;

    DealPageErrorCallback(DealPage page) {
        this.page = page;
    }

    @Override
    public void onError() {
        if (this.page.isFragmentAlive()) {
            this.page.showEmptyView();
        }
    }

    @Override
    public void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object ... objArray) {
        if (this.page.isFragmentAlive()) {
            this.page.showEmptyView();
        }
    }
}
