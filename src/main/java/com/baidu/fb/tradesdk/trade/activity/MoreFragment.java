/*
 * Menu page of the trading area: a column of cells, each opening another screen or, for the broker
 * phone text, a confirmation dialog. createView only inflates the layout. onViewCreated finds the
 * views, sends every click to this fragment's onClick, and hides cells that should not show.
 * onClick tells the views apart by comparing view ids resolved at run time through CPResourceUtil.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.AlertDialog2;
import com.baidu.fb.tradesdk.trade.account.ui.TradeLoginActivity;
import com.baidu.fb.tradesdk.trade.activity.profitloss.ProfitLossActivity;
import com.baidu.fb.tradesdk.trade.activity.purchase.ui.PurchaseActivity;
import com.baidu.fb.tradesdk.trade.activity.transfer.TransferAccountsActivity;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;

/**
 * 更多页面
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    private TradeCell bankStockCell;
    private TradeCell newStockCell;
    private TradeCell profitLossCell;
    private TextView brokerPhoneText;
    private TradeCell announceCell;
    private TradeCell agreementCell;

    /**
     * Latest broker-phone dialog, replaced by a new one on each tap of the phone text.
     */
    AlertDialog2 dialog;

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflator) {
        // Inflated with no parent view, which the InflateParams suppression above covers.
        return inflator.inflate(CPResourceUtil.getLayoutId("trade_more_fragment"), null);
    }

    public final void onInvisible() {
    }

    @Override
    public void onClick(View v) {
        // Uses an if-else chain because the ids come from method calls at run time and cannot
        // serve as switch case labels.
        if (v.getId() == CPResourceUtil.getIdId("bankStock")) {
            // Only the bank-stock transfer checks the network first; it passes the cell's own
            // title to the next screen as the "title" extra.
            if (NetUtil.isNetOk()) {
                Intent toTransferAccount = new Intent(getActivity(), TransferAccountsActivity.class);
                toTransferAccount.putExtra("title",bankStockCell.getTitle());
                startActivity(toTransferAccount);
            } else {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
            }
        } else if (v.getId() == CPResourceUtil.getIdId("newStockBuy")) {
            Intent newStockIntent = new Intent(getActivity(), PurchaseActivity.class);
            startActivity(newStockIntent);
        } else if (v.getId() == CPResourceUtil.getIdId("profitAndLoss")) {
            Intent intent = new Intent(getActivity(), ProfitLossActivity.class);
            startActivity(intent);
        } else if (v.getId() == CPResourceUtil.getIdId("brokerPhone")) {
            // The view's trimmed text becomes the dialog title and is handed to the call listener;
            // the cancel button gets a listener bound to this fragment.
            String text = ((TextView)v).getText().toString().trim();
            dialog = new AlertDialog2(getActivity());
            dialog.setTitleText(text);
            dialog.setOkButton("拨打", new MoreCallClickListener(this,text));
            dialog.setCancelButton("取消", new MoreDismissClickListener(this));
            dialog.show();
        } else if (v.getId() == CPResourceUtil.getIdId("announce")) {
            AnnounceListActivity.start(getActivity());
        } else if(v.getId() == CPResourceUtil.getIdId("agreement")) {
            TradeLoginActivity.start((Context) getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bankStockCell  = (TradeCell)view.findViewById(CPResourceUtil.getIdId("bankStock"));
        newStockCell = (TradeCell)view.findViewById(CPResourceUtil.getIdId("newStockBuy"));
        agreementCell = (TradeCell)view.findViewById(CPResourceUtil.getIdId("agreement"));
        profitLossCell = (TradeCell)view.findViewById(CPResourceUtil.getIdId("profitAndLoss"));
        brokerPhoneText = (TextView)view.findViewById(CPResourceUtil.getIdId("brokerPhone"));
        announceCell = (TradeCell)view.findViewById(CPResourceUtil.getIdId("announce"));
        // Every cell and the phone text share this fragment as click listener, so adding a cell
        // also needs a branch in onClick.
        announceCell.setOnClickListener(this);
        bankStockCell.setOnClickListener(this);
        newStockCell.setOnClickListener(this);
        profitLossCell.setOnClickListener(this);
        brokerPhoneText.setOnClickListener(this);
        agreementCell.setOnClickListener(this);

        // The new-stock cell is hidden only when a config exists and has newStock off; with no
        // config the cell stays visible.
        if (TradeAccessConfig.mGuoJinConfig != null && !TradeAccessConfig.mGuoJinConfig.newStock) {
            newStockCell.setVisibility(View.GONE);
        }

        // The profit-and-loss cell is hidden unconditionally, whatever the config says.
        profitLossCell.setVisibility(View.GONE);
    }
}
