/*
 * Runnable that submits the transfer with the fragment's current orderNo and orderMessage, the
 * same call TransferFragmentDialogListener makes.
 */
package com.baidu.fb.trade.activity.transfer;

final class TransferFragmentRunnable implements Runnable {
    private BaseTransferFragment fragment;

    TransferFragmentRunnable(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseTransferFragment.submitTransfer(this.fragment, this.fragment.orderNo, this.fragment.orderMessage);
    }
}
