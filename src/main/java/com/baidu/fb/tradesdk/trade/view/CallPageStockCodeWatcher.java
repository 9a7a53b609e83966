package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CallPageStockCodeWatcher implements TextWatcher {


  private CallPage page;

  CallPageStockCodeWatcher(CallPage page) {
    this.page = page;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // 显示清除按钮
    page.removeButtonLayout.setVisibility(View.VISIBLE);

    /* 股票输入改变 */
    page.tradeStruct.stockCode = s.toString();
    // Any edit replaces the code and blanks stockName and exchangeType, so the submit check rejects the
    // order until a stock is picked again.
    if (TextUtils.isEmpty(page.tradeStruct.stockCode)) {
      page.tradeStruct.stockCode = "";
    }
    // Since stockName and exchangeType are blank, the submit check fails until a new stock is picked.
    page.tradeStruct.stockName = "";
    page.tradeStruct.exchangeType = "";
    /* 刷新搜索列表 */
    CallPage.scheduleStockSearch(page, page.headerNameEdit);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

}
