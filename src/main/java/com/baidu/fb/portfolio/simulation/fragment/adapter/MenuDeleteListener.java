/*
 * Runs when delete is chosen in the long-press popup menu. It dismisses the popup, then opens the
 * same delete confirmation dialog that the row's delete control uses, built from the owning
 * adapter's context and the trade captured by the long-click listener.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 删除点击监听
 */
final class MenuDeleteListener implements View.OnClickListener {

    /**
     * Supplies both the adapter (owner) and the trade to delete.
     */
    private TradeLongClickListener parent;

    MenuDeleteListener(TradeLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.owner.popupMenu != null) {
            parent.owner.popupMenu.dismiss();
        }
        final TwoButtonDialog dialog = new TwoButtonDialog(parent.owner.context);
        dialog.setTitle(R.string.stockdetails_win_loss_setting_delete_dialog);
        dialog.setOkButton(parent.owner.context.getString(R.string.btn_delete),
                new DeleteConfirmListener(parent.owner, dialog, parent.trade));
        dialog.setCancelButton(parent.owner.context.getString(R.string.btn_cancel),
                new DialogCancelListener(dialog));
        dialog.show();

    }
}
