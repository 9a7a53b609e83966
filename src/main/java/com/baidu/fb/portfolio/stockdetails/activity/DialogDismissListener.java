/*
 * Dismiss callback that passes the dismissed dialog straight back to its dismiss method.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
