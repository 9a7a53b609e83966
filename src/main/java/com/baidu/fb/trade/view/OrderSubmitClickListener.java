/*
 * Reads stock, price and volume from whichever form it was built for, the buy form when buyView is
 * set and the sell form otherwise. It stops at the first empty value with a toast. If all three
 * pass, it registers an OrderSubmitAction with OrderManager, and that action does the sending
 * later.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;

/**
 * Order button of the buy and sell forms: checks stock, price and amount as the tradesdk buy page
 * does, then starts the order action, which asks for trade authority before it sends.
 */
final class OrderSubmitClickListener implements View.OnClickListener {
    private final CallPutView buyView;
    private final CallPutOrderView sellView;

    OrderSubmitClickListener(CallPutView buyView, CallPutOrderView sellView) {
        this.buyView = buyView;
        this.sellView = sellView;
    }

    @Override
    public final void onClick(View v) {
        // A non-null buyView selects the buy form. Otherwise sellView is used and must not be
        // null.
        String stockCode = buyView != null ? buyView.stockCode : sellView.stockCode;
        EditText priceEdit = buyView != null ? buyView.priceEdit : sellView.priceEdit;
        EditText volumeEdit = buyView != null ? buyView.volumeEdit : sellView.volumeEdit;
        if (TextUtils.isEmpty(stockCode)) {
            ToastUtil.showToast("股票为空");
            return;
        }
        // A price that reads as 0, such as "0.00", is rejected like an empty one. The volume check
        // below applies the same rule.
        if (TextUtils.isEmpty(priceEdit.getText()) || LoginHelper.parseFloatSafe(priceEdit.getText().toString()) == 0) {
            ToastUtil.showToast("价格为空");
            return;
        }
        if (TextUtils.isEmpty(volumeEdit.getText()) || LoginHelper.parseFloatSafe(volumeEdit.getText().toString()) == 0) {
            ToastUtil.showToast("委托数量为空");
            return;
        }
        BaseFragment fragment = buyView != null ? buyView.fragment : sellView.fragment;
        // The same buyView test picks both the action and the command, Call with 2010107 or Put
        // with 2010108. Price and volume are passed as the typed text.
        OrderManager.getInstance().addAction(new OrderSubmitAction(fragment,
                buyView != null ? OrderAction.Action.Call : OrderAction.Action.Put, buyView != null ? 2010107 : 2010108,
                stockCode, priceEdit.getText().toString(), volumeEdit.getText().toString()));
    }
}
