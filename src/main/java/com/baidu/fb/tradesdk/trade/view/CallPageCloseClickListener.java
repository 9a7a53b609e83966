/*
 * Cancels the trade by handing the hosting activity an intent whose action_key extra is
 * action_trade_cancel.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.tradesdk.trade.activity.TradeActivity;

/**
 * 点击关闭按钮
 */
final class CallPageCloseClickListener implements View.OnClickListener {

  private CallPage page;

  CallPageCloseClickListener(CallPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("action_key", "action_trade_cancel");
    // The cast requires the fragment to be hosted by a TradeActivity; any other host throws
    // ClassCastException.
    TradeActivity activity = (TradeActivity) page.fragment.getActivity();
    activity.handleIntent(intent);
  }
}
