/*
 * Shows a cancel-order confirmation window filled from one pending order and wires both buttons to
 * one shared CancelConfirmClickListener. That listener reads the package-private listener and
 * cancelData fields to report the user's choice. The caller builds the dialog with the order data
 * and a callback and then shows it; the layout is inflated and filled in onCreate.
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
import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallbackBase;

/**
 * Description: 提交撤单确认弹出框,获取弹出框取消/确认按钮被选中事件
 *
 */
public final class CancelConfirmDialog extends Dialog {

    /**
     * 点击按钮的响应器
     */
    private final View.OnClickListener clickListener = new CancelConfirmClickListener(this);
    /**
     * 撤单按钮被选中的回调
     */
    final ActivityCallbackBase listener;
    /**
     * 待撤单信息
     */
    final CancelQueryData cancelData;

    /**
     * Both values are only stored here for the click listener and for onCreate; no view is touched
     * until the dialog is created.
     */
    public CancelConfirmDialog(Context context, CancelQueryData cancelData,
            ActivityCallbackBase listener) {
        super(context);
        this.listener = listener;
        this.cancelData = cancelData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, because Android needs window features
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(CPResourceUtil.getLayoutId("trade_transaction_cancel_dialog"));

        // entrustBs "1" gives buy labels and "2" gives sell labels; any other value keeps the
        // layout's own label text.
        if (this.cancelData.cancelQuery.entrustBs.equals("1")) {
            ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextPrice"))).setText("买入价格");
            ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextVolume"))).setText("买入数量");
        } else if (this.cancelData.cancelQuery.entrustBs.equals("2")) {
            ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextPrice"))).setText("卖出价格");
            ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextVolume"))).setText("卖出数量");
        }

        String time = "";
        String date = String.valueOf(this.cancelData.cancelQuery.entrustDate);
        // The date's string form is split 4-2-2 with dashes only when it is exactly eight
        // characters; otherwise time stays empty, and a valid time alone then yields a string that
        // starts with a space.
        if (date.length() == 8) {
            time = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        String entrustTime = String.valueOf(this.cancelData.cancelQuery.entrustTime);
        // The time is split 2-2-2 with colons only at exactly six characters, so a value like
        // 93015 adds no time part.
        if (entrustTime.length() == 6) {
            time += " " + entrustTime.substring(0, 2) + ":" + entrustTime.substring(2, 4) + ":" + entrustTime.substring(4, 6);
        }
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogDate1"))).setText(time);

        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextName1"))).setText(
                this.cancelData.cancelQuery.stockName);
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextCode1"))).setText(
                this.cancelData.cancelQuery.stockCode);
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextPrice1"))).setText(
                AdvertisementLoader.formatPriceOrDash(this.cancelData.cancelQuery.entrustPrice));
        ((TextView) findViewById(CPResourceUtil.getIdId("DialogTextVolume1"))).setText(
                String.valueOf(this.cancelData.cancelQuery.entrustAmount));

        ((Button) findViewById(CPResourceUtil.getIdId("Cancel"))).setOnClickListener(clickListener);
        ((Button) findViewById(CPResourceUtil.getIdId("Confirm"))).setOnClickListener(clickListener);
    }
}
