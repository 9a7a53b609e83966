/*
 * Dismiss listener that ignores the event, so attaching it adds no behaviour.
 */
package com.baidu.fb.setting;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
