/*
 * When the stock name field gains focus while a stock code is set, replaces the field's text with
 * the bare code and puts the cursor at its end so the code can be edited.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 选择股票
 *
 */
final class CallPageFocusChangeListener implements View.OnFocusChangeListener {

  /**
   * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
   */
  private CallPage page;

  /**
   * 构造函数
   */
  CallPageFocusChangeListener(CallPage page) {
    this.page = page;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    // The tap event is logged on every focus change, gained or lost, before any of the checks
    // below.
    LogUtil.recordUserTapEvent(page.getContext(), "A_trade_list_to_buy_click", "A_trade_list_to_buy_click");

    if (TextUtils.isEmpty(page.tradeStruct.stockCode)) {
      return;
    }

    if (!hasFocus) {
      return;
    }

    // Rewriting only when the text differs avoids moving the cursor when the field already shows
    // the code.
    if (!TextUtils.equals(page.tradeStruct.stockCode, page.nameEdit.getText())) {
      page.nameEdit.setText(page.tradeStruct.stockCode);
      page.nameEdit.setSelection(page.tradeStruct.stockCode.length());
    }
  }

}
