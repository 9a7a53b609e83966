/*
 * Applies a stock picked from the search suggestions. It hides the order hint, shows name and code
 * in the given input, replaces the page's trade struct, and requests a quote with price "0" plus
 * the trading spec for the stock. Then it hides the keyboard and clear button and takes focus from
 * the input.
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
 * 股票搜索
 */
final class StockSearchItemClickListener implements AdapterView.OnItemClickListener {

  private CallPage page;

  private EditText input;

  StockSearchItemClickListener(CallPage page, EditText input) {
    this.page = page;
    this.input = input;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
    LogUtil.recordUserTapEvent(page.getContext(), "A_trade_list_buy_click", "A_trade_list_buy_click");

    page.hideOrderHint();

    SearchResult.Search search = (SearchResult.Search) parent.getItemAtPosition(position);
    // Name and code are joined with one space for display.
    String name = search.stockName + " " + search.stockCode;
    // setText runs before the struct is replaced, so whatever a text watcher on the input does
    // then is not carried into the new struct.
    input.setText(name);
    // The new struct starts from the search result; the quote request below reads stockCode and
    // exchangeType from it, so it must be set first.
    page.tradeStruct = new IntentTradeStruct(search.stockCode, search.stockName, search.exchangeType, 0);
    page.sendOrderRequest(page.tradeStruct.stockCode, page.tradeStruct.exchangeType, "0", 0);
    page.requestTransactionSpec(page.tradeStruct.stockCode, page.tradeStruct.exchangeType);
    // The cursor goes to the end of the joined text.
    input.setSelection(name.length());
    ((TransactionFragment) page.fragment).hideKeyboard();
    // 隐藏清除按钮
    page.removeButtonLayout.setVisibility(View.INVISIBLE);
    // 收起联想词列表
    input.clearFocus();
  }
}
