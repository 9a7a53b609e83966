/*
 * Stores the integer value of the watched text in page.position after each edit; the submit
 * listener later passes page.position into the order, so the two stay in step only through this
 * watcher or the proportion listener.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CallPageAmountTextWatcher implements TextWatcher {

  private CallPage page;

  CallPageAmountTextWatcher(CallPage page) {
    this.page = page;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    if (!TextUtils.isEmpty(s)) {
      // The fractional part is truncated, e.g. "250.9" gives 250; text that is not a number gives
      // 0.
      try {
        page.position = (int) Double.valueOf(s.toString()).doubleValue();
      } catch (NumberFormatException e) {
        page.position = 0;
      }
    } else {
      // Empty text also counts as an amount of 0.
      page.position = 0;
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
