/*
 * A title-less dialog that shows one entrust order. onCreate inflates the layout and sets the
 * price and volume labels for a buy (entrustBs 1) or a sell (entrustBs 2); any other value keeps
 * the layout's labels. It then fills in the date and time, name, code, two-decimal price and
 * amount from entrustItem.cancelQuery. Both buttons share one CancelDialogClickListener, which
 * reads entrustItem and entrustOrder back from this dialog when clicked.
 */
package com.baidu.fb.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.activity.holder.CancelOrderRequest;
import com.baidu.fb.trade.callback.TradeAction;

public final class CancelEntrustDialog extends Dialog {
    /**
     * Package-private because CancelDialogClickListener reads these two fields on click.
     */
    final CancelOrderRequest entrustItem;
    final TradeAction entrustOrder;
    /**
     * The listener only keeps this reference, so the fields assigned later in the constructor are
     * set by the time it reads them.
     */
    private final View.OnClickListener cancelListener = new CancelDialogClickListener(this);

    public CancelEntrustDialog(Context talent, final CancelOrderRequest position,
            final TradeAction op) {
        super(talent);
        entrustOrder = op;
        entrustItem = position;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android rejects requestWindowFeature once content has been set, so it must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trade_transaction_cancel_dialog);

        //初始化view
        if (entrustItem.cancelQuery.entrustBs == 1) {
            ((TextView) findViewById(R.id.DialogTextPrice)).setText("买入价格");
            ((TextView) findViewById(R.id.DialogTextVolume)).setText("买入数量");
        } else if (entrustItem.cancelQuery.entrustBs == 2) {
            ((TextView) findViewById(R.id.DialogTextPrice)).setText("卖出价格");
            ((TextView) findViewById(R.id.DialogTextVolume)).setText("卖出数量");
        }

        String strDialogDatetime = "";
        // An 8-character date is split 4-2-2 and joined with hyphens; any other length leaves the
        // date part empty.
        String edate = String.valueOf(entrustItem.cancelQuery.entrustDate);

        if (edate.length() == 8) {
            strDialogDatetime = edate.substring(0, 4) + "-" + edate.substring(4, 6) + "-" + edate
                    .substring(6, 8);
        }

        // A 6-character time is split 2-2-2 with colons and added after a space. If the date part
        // was empty, the text starts with that space; any other time length is left out.
        String etime = String.valueOf(entrustItem.cancelQuery.entrustTime);
        if (etime.length() == 6) {
            strDialogDatetime += " " + etime.substring(0, 2) + ":" + etime.substring(2, 4) + ":"
                    + etime.substring(4, 6);
        }

        ((TextView) findViewById(R.id.DialogDate1)).setText(strDialogDatetime);
        ((TextView) findViewById(R.id.DialogTextName1)).setText(entrustItem.cancelQuery.stockName);
        ((TextView) findViewById(R.id.DialogTextCode1)).setText(entrustItem.cancelQuery.stockCode);

        ((TextView) findViewById(R.id.DialogTextPrice1))
                .setText(LoginHelper.formatTwoDecimals(entrustItem.cancelQuery.entrustPrice));

        ((TextView) findViewById(R.id.DialogTextVolume1))
                .setText(String.valueOf(entrustItem.cancelQuery.entrustAmount));

        ((Button) findViewById(R.id.Cancel)).setOnClickListener(cancelListener);
        ((Button) findViewById(R.id.Confirm)).setOnClickListener(cancelListener);
    }
}
