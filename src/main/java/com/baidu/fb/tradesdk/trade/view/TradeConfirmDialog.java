/*
 * Shows the buy or sell confirmation window for one order and reports the choice through an
 * ActivityCallback. The shared ConfirmDialogClickListener calls onLoaded on Confirm or onRefresh
 * on Cancel, and ConfirmDialogCancelListener calls onRefresh when the dialog is cancelled. The
 * layout and the field values are applied in onCreate.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallback;

/**
 * Description: 提交买入卖出确认弹出框,获取弹出框取消/确认按钮被选中事件
 *
 */
public final class TradeConfirmDialog extends Dialog {

    /**
     * 提交的交易信息
     */
    final TradeOrderInfo orderData;
    /**
     * 委托按钮被选中的回调
     */
    final ActivityCallback listener;
    /**
     * 点击按钮的响应器
     */
    private final View.OnClickListener clickListener = new ConfirmDialogClickListener(this);
    /**
     * 当前委托是买入还是卖出标志。买入为true，卖出为false
     */
    private boolean isCall = false;

    public TradeConfirmDialog(Context context, TradeOrderInfo orderData, boolean isCall,
            ActivityCallback listener) {
        super(context);
        this.orderData = orderData;
        this.isCall = isCall;
        this.listener = listener;
        // The cancel listener is attached at construction, so a back-press or outside-touch cancel
        // reports onRefresh from the first show.
        this.setOnCancelListener(new ConfirmDialogCancelListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isCall true picks the buy layout and false the sell layout; both must contain the name,
        // code, price, volume and button ids used below.
        if (isCall) {
            setContentView(CPResourceUtil.getLayoutId("trade_transaction_call_dialog"));
        } else {
            setContentView(CPResourceUtil.getLayoutId("trade_transaction_put_dialog"));
        }

        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextName1"))).setText(orderData.stockName);
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextCode1"))).setText(orderData.stockCode);
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextPrice1"))).setText(
                AdvertisementLoader.formatTwoDecimals(orderData.price));
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextVolume1"))).setText(
                String.valueOf(orderData.quantity));

        ((Button) findViewById(CPResourceUtil.getIdId("Cancel"))).setOnClickListener(clickListener);
        ((Button) findViewById(CPResourceUtil.getIdId("Confirm"))).setOnClickListener(clickListener);
    }
}
