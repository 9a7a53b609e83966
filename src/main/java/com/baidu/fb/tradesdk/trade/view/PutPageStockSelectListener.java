/*
 * Applies a stock picked from the search popup: it fills the input with name and code, sets a new
 * trade struct on the page and requests its quote and trade spec, then closes the search UI.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.result.SearchResult;

/**
 * Description: 委托界面的默认搜索条目被选中时的回调
 */
final class PutPageStockSelectListener implements AdapterView.OnItemClickListener {

    /**
     * 委托页面
     */
    private PutPage page;
    /**
     * 股票搜索输入框
     */
    private EditText stockInput;

    PutPageStockSelectListener(PutPage page, EditText stockInput) {
        this.page = page;
        this.stockInput = stockInput;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_list_sell_click", "A_trade_list_sell_click");
        page.searchPopup.hide();
        SearchResult.Search search = (SearchResult.Search) parent.getItemAtPosition(position);
        String text = search.stockName + " " + search.stockCode;
        stockInput.setText(text);
        // tradeStruct must be set before the two requests, which read it; its price starts at 0.0,
        // and a non-null struct also enables the price step buttons.
        page.tradeStruct = new IntentTradeStruct(search.stockCode, search.stockName, search.exchangeType, 0.0);
        page.requestQuote(page.tradeStruct.stockCode, page.tradeStruct.exchangeType, "0", 0);
        page.requestTransactionSpec(page.tradeStruct.stockCode, page.tradeStruct.exchangeType);
        // The cursor goes to the end of the text just set, after the stock code.
        stockInput.setSelection(text.length());
        stockInput.clearFocus();
        page.removeLayout.setVisibility(View.INVISIBLE);
        ((TransactionFragment) page.fragment).hideKeyboard();
    }

}
