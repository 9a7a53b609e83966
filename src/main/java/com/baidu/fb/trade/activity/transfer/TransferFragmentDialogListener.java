/*
 * Dialog click listener that, for any button pressed, submits the transfer through
 * BaseTransferFragment.submitTransfer with the fragment's stored orderNo and orderMessage.
 */
package com.baidu.fb.trade.activity.transfer;

import android.content.DialogInterface;

final class TransferFragmentDialogListener implements DialogInterface.OnClickListener {
    private BaseTransferFragment fragment;

    TransferFragmentDialogListener(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseTransferFragment.submitTransfer(this.fragment, this.fragment.orderNo, this.fragment.orderMessage);
    }
}
