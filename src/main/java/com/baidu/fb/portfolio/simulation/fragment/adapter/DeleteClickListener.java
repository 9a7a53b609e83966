/*
 * Handles a click on a trade row's delete control by asking for confirmation first. It builds a
 * two-button dialog titled with the delete prompt, wires the OK button to a DeleteConfirmListener
 * holding the captured trade and the cancel button to a DialogCancelListener, then shows it.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.TradeDetail;

final class DeleteClickListener implements View.OnClickListener {
    private WinLossSettingAdapter owner;

    private TradeDetail trade;

    DeleteClickListener(WinLossSettingAdapter owner, TradeDetail trade) {
        this.owner = owner;
        this.trade = trade;
    }

    @Override
    public void onClick(View v) {
        final TwoButtonDialog dialog = new TwoButtonDialog(owner.context);
        dialog.setTitle(R.string.stockdetails_win_loss_setting_delete_dialog);
        dialog.setOkButton(owner.context.getString(R.string.btn_delete),
                new DeleteConfirmListener(owner, dialog, trade));
        dialog.setCancelButton(owner.context.getString(R.string.btn_cancel),
                new DialogCancelListener(dialog));
        dialog.show();
    }
}
