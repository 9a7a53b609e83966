/*
 * When the stock search box gains focus and a stock code is already chosen, puts that code back
 * into the box with the caret at its end.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 搜索框焦点监听, 获得焦点时填入当前股票代码
 */
final class CodeFocusListener implements View.OnFocusChangeListener {

    private PutPage page;

    CodeFocusListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The tap event is logged on every focus change, on both gaining and losing focus, before
        // any check runs.
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_list_to_sell_click",
                "A_trade_list_to_sell_click");
        if (!TextUtils.isEmpty(page.tradeStruct.stockCode) && hasFocus) {
            if (!TextUtils.equals(page.tradeStruct.stockCode, page.stockNameEdit.getText())) {
                // This setText runs through the name watcher, which clears stockName and exchangeType
                // and opens the search.
                page.stockNameEdit.setText(page.tradeStruct.stockCode);
                // Moving the caret to the end lets further typing append to the code.
                page.stockNameEdit.setSelection(page.tradeStruct.stockCode.length());
            }
        }
    }
}
