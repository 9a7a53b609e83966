/*
 * Runs the stock search for the current search-box text.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;

import java.util.List;

/**
 * Description: 委托页面中搜索股票框内的编辑内容搜索请求
 *
 */
final class PutPageSearchRunnable implements Runnable {

    /**
     * 委托页面
     */
    private PutPage page;

    PutPageSearchRunnable(PutPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        String stockKey = page.headerNameEdit.getText().toString();
        // Non-empty text is searched; empty text clears the popup, and the cast gives null the
        // List type for setSearchResults.
        if (!TextUtils.isEmpty(stockKey)) {
            PutPage.searchStocks(page, stockKey);
        } else {
            page.searchPopup.setSearchResults((List) null);
        }
    }
}
