/*
 * Runnable that submits the fragment's transfer using the tradeUnit and accountCode fields that
 * TransferOrderAction.doAction stored on it.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

final class RecordQueryRunnable implements Runnable {
    private BaseTransferFragment fragment;

    RecordQueryRunnable(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseTransferFragment.submitTransfer(fragment, fragment.tradeUnit, fragment.accountCode);
    }
}
