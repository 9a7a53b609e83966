/*
 * Treats each edit of the search box as a new stock code. It stores the text as the code, shows
 * removeLayout, wipes the rest of the stock data and opens the search popup.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 股票代码文本监听
 */
final class CodeTextWatcher implements TextWatcher {

    private PutPage page;

    CodeTextWatcher(PutPage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        page.removeLayout.setVisibility(View.VISIBLE);
        page.tradeStruct.stockCode = s.toString();
        if (TextUtils.isEmpty(page.tradeStruct.stockCode)) {
            page.tradeStruct.stockCode = "";
        }
        // 修改股票代码时, 清空其余股票信息
        page.tradeStruct.stockName = "";
        // With name and exchange empty, the sell button refuses to build an order until a stock is
        // picked again.
        page.tradeStruct.exchangeType = "";
        PutPage.showSearchPopup(page, page.headerNameEdit);
    }
}
