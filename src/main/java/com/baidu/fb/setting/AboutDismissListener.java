/*
 * Refreshes the AboutFragment login tip each time the dialog this listener is attached to is
 * dismissed, whatever closed it.
 */
package com.baidu.fb.setting;

import android.content.DialogInterface;

final class AboutDismissListener implements DialogInterface.OnDismissListener {
    private AboutFragment fragment;

    AboutDismissListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.updateLoginTip();
    }
}
