/*
 * Resets the stock search: it wipes the trade data, empties the search box without firing the name
 * watcher, and clears the popup's result list.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

/**
 * 清除搜索框内容
 */
final class ClearClickListener implements View.OnClickListener {

    private PutPage page;

    ClearClickListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.tradeStruct.clearData();
        page.stockNameEdit.removeTextChangedListener(page.nameWatcher);
        page.stockNameEdit.setText(null);
        page.stockNameEdit.addTextChangedListener(page.nameWatcher);
        page.searchPopup.setSearchResults(null);
    }
}
