/*
 * Shows a trade menu of cells for bank-stock transfer, new-stock purchase and profit/loss, plus a
 * broker phone number. createView only inflates the layout. onViewCreated binds the cells, makes
 * this fragment their click listener and hides the cells this page does not use. onClick opens the
 * matching activity or a call dialog.
 */
package com.baidu.fb.trade.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.activity.profitloss.ProfitLossActivity;
import com.baidu.fb.trade.activity.purchase.ui.PurchaseActivity;
import com.baidu.fb.trade.activity.transfer.TransferAccountsActivity;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 更多Fragment。
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    private TradeCell bankStockItem;
    private TradeCell newStockItem;
    private TradeCell profitItem;
    private TextView brokerPhoneView;

    /**
     * Replaced by a new dialog on every tap on the phone number; its button listeners receive this
     * fragment.
     */
    TwoButtonDialog phoneDialog;

    @Override
    @SuppressLint("InflateParams")
    public final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.trade_more_fragment, null);
    }

    @Override
    public final void initViews() {
        // no-op.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankStock:
                // The transfer screen opens only when the network is up. The cell's title is
                // passed as the "title" extra and a tap event is logged; otherwise a network-error
                // toast is shown.
                if (NetUtil.isNetOk()) {
                    Intent intent = new Intent(getActivity(), TransferAccountsActivity.class);
                    intent.putExtra("title", bankStockItem.getTitle());
                    startActivity(intent);
                    LogUtil.recordUserTapEvent(getActivity(), "A_trade_stock2bank_btn_click", "A_trade_stock2bank_btn_click");
                } else {
                    ToastUtil.showToast(R.string.msg_network_error);
                }
                break;
            // The new-stock and profit/loss entries open their activities with no network check.
            case R.id.newStockBuy:
                Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                startActivity(intent);
                break;
            case R.id.profitAndLoss:
                Intent intent1 = new Intent(getActivity(), ProfitLossActivity.class);
                startActivity(intent1);
                break;
            case R.id.brokerPhone:
                // The number shown and dialled is the trimmed text of the tapped view, so it
                // follows whatever the layout displays.
                String phone = ((TextView) v).getText().toString().trim();
                phoneDialog = new TwoButtonDialog(getActivity());
                phoneDialog.setTitleText(phone);
                phoneDialog.setOkButton("拨打", new DialPhoneClickListener(this, phone));
                phoneDialog.setCancelButton("取消", new DismissDialogClickListener(this));
                phoneDialog.show();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankStockItem = (TradeCell) view.findViewById(R.id.bankStock);
        newStockItem = (TradeCell) view.findViewById(R.id.newStockBuy);
        profitItem = (TradeCell) view.findViewById(R.id.profitAndLoss);
        brokerPhoneView = (TextView) view.findViewById(R.id.brokerPhone);

        bankStockItem.setOnClickListener(this);
        newStockItem.setOnClickListener(this);
        profitItem.setOnClickListener(this);
        brokerPhoneView.setOnClickListener(this);

        // The new-stock cell is hidden only when a config is present with newStock false; with no
        // config it stays visible.
        if (TradeAccessConfig.mGuoJinConfig != null && !TradeAccessConfig.mGuoJinConfig.newStock) {
            newStockItem.setVisibility(View.GONE);
        }

        // The profit/loss cell is hidden unconditionally on this page.
        profitItem.setVisibility(View.GONE);
        // The shared layout's 开户协议 and 公告 cells are tradesdk's page's (its MoreFragment listens on them).
        view.findViewById(R.id.agreement).setVisibility(View.GONE);
        view.findViewById(R.id.announce).setVisibility(View.GONE);
    }
}
