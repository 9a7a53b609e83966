/*
 * Handles the OK button of the delete confirmation dialog: it closes the dialog, then passes the
 * captured trade to the adapter listener's onDelete, skipping the callback when no listener is
 * set.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.TradeDetail;

final class DeleteConfirmListener implements View.OnClickListener {

    private WinLossSettingAdapter owner;
    private TwoButtonDialog dialog;
    private TradeDetail trade;

    DeleteConfirmListener(WinLossSettingAdapter owner, TwoButtonDialog dialog, TradeDetail trade) {
        this.owner = owner;
        this.dialog = dialog;
        this.trade = trade;
    }

    @Override
    public void onClick(View v) {
        // 删除
        dialog.dismiss();
        if (owner.listener != null) {
            owner.listener.onDelete(trade);
        }
    }
}
