/*
 * Runs one stock search for the current text of the page's header name field, or clears the
 * suggestion list when that text is empty.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;

import java.util.List;

/**
 * 搜索线程
 */
final class CallPageSearchTask implements Runnable {

  private CallPage page;

  CallPageSearchTask(CallPage page) {
    this.page = page;
  }

  @Override
  public final void run() {
    /**
     * 如果输入框内容非空，刷新搜索接口 如果输入框为空，清空数据
     */
    String input = page.headerNameEdit.getText().toString();
    if (!TextUtils.isEmpty(input)) {
      CallPage.requestStockSearch(page, input);
    } else {
      page.suggestPopup.setSearchResults((List) null);
    }
  }

}
