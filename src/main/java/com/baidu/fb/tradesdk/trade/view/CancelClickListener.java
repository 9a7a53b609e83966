/*
 * Turns a click into a trade-cancel request by building an intent with the "action_key" extra and
 * passing it to the hosting TradeActivity.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.tradesdk.trade.activity.TradeActivity;

/**
 * 取消按钮点击事件
 */
final class CancelClickListener implements View.OnClickListener {

    private PutPage page;

    CancelClickListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The activity is cast to TradeActivity, so this listener works only while the page sits
        // inside one.
        intent.putExtra("action_key", "action_trade_cancel");
        ((TradeActivity) page.fragment.getActivity()).handleIntent(intent);
    }
}
