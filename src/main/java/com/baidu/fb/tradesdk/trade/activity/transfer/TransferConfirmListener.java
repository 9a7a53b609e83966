/*
 * Dialog button listener that submits the transfer from the fragment's stored tradeUnit and
 * accountCode, whichever button was pressed.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.content.DialogInterface;

final class TransferConfirmListener implements DialogInterface.OnClickListener {
    private BaseTransferFragment fragment;

    TransferConfirmListener(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseTransferFragment.submitTransfer(fragment, fragment.tradeUnit, fragment.accountCode);
    }
}
