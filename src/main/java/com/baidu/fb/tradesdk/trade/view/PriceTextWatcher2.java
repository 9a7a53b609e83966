/*
 * Parses the watched text into page.price after each edit and, when the stored price changes,
 * restarts the 200 ms delay before page.clearRunnable runs.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.fb.activity.login.LoginHelper;

final class PriceTextWatcher2 implements TextWatcher {

  private CallPage page;

  PriceTextWatcher2(CallPage page) {
    this.page = page;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Empty text sets the price to 0 and always restarts the delay.
    if (TextUtils.isEmpty(s)) {
      page.price = 0;
      /* 刷新校验结果 */
      page.priceEdit.removeCallbacks(page.clearRunnable);
      page.priceEdit.postDelayed(page.clearRunnable, 200);
    } else {
      // A lone "." keeps the previous price until more digits arrive.
      if (s.toString().equals(".")) {
        return;
      }
      // Comparing first skips the restart when an edit parses to the same value, e.g. 12.5 changed
      // to 12.50.
      if (page.price != LoginHelper.parseFloatSafe(s.toString())) {
        page.price = LoginHelper.parseFloatSafe(s.toString());
        /* 刷新校验结果 */
        page.priceEdit.removeCallbacks(page.clearRunnable);
        page.priceEdit.postDelayed(page.clearRunnable, 200);
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

}
