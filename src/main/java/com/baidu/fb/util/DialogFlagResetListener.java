/*
 * Clears SessionExpiredDialogs.dialogShowing on dismissal so a later session-expired dialog can be
 * shown.
 */
package com.baidu.fb.util;

import android.content.DialogInterface;

final class DialogFlagResetListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        SessionExpiredDialogs.dialogShowing = false;
    }
}
